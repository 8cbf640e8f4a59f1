package com.cleaner.core.event;

/**
 * Posted on EventBus when a junk clean has finished.
 */
public class CacheCleanFinishEvent {
}
