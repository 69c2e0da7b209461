/*
 * Orders FriendsInfo entries by score, highest first, parsing each score string as an integer.
 */
package com.obvadex.petsplash;

import java.util.Comparator;

public class SortComparator implements Comparator<FriendsInfo> 
{ 

	public int compare(FriendsInfo friendA, FriendsInfo friendB)
	{ 
	    return Integer.parseInt(friendB.score)-Integer.parseInt(friendA.score);  
	} 
}
