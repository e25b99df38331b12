package com.mirizo.pinhui.adapter;

/**
 * Held by HomeFragment as a field; nothing is read from it.
 */
public class HomePageAdapter {
}
