package de.solretro.audiobookplayer.utils;

/**
 * Carries no data; its type alone tells subscribers the timer ended.
 */
public class Events$SleepTimerFinished {}
