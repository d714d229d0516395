package de.solretro.audiobookplayer.utils;

/**
 * Carries no data; its type alone tells subscribers which event happened.
 */
public class Events$DatabaseEntryAddedEvent {}
