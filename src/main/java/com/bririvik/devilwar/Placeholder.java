/*
 * An empty final class with no fields, methods or behaviour.
 */
package com.bririvik.devilwar;

public final class Placeholder {}
