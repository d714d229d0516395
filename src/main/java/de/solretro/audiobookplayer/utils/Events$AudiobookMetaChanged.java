package de.solretro.audiobookplayer.utils;

/**
 * Abstract and without members, so it is never instantiated directly.
 */
public abstract class Events$AudiobookMetaChanged {
    }
