/*
 * Callers set score directly; nothing here checks its format.
 */
package com.obvadex.petsplash;

/**
 * A Facebook friend's record; score is the friend's game score as a whole-number string.
 */
public class FriendsInfo {
	public String score;
}
