package de.solretro.audiobookplayer.utils;

/**
 * Carries no data; its type alone tells subscribers the timer began.
 */
public class Events$SleepTimerStarted {}
