package com.torrifen.app.managers;

/**
 * Placeholder for the Honeytracks analytics link; the app only has it injected.
 */
public class HoneytracksManager {
}
