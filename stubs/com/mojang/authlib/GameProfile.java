/*
 * Stand-in for authlib's GameProfile (not served here): only a parameter type of the chat event.
 */
package com.mojang.authlib;

public class GameProfile {
}
