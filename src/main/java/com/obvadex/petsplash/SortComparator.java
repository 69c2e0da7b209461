package com.obvadex.petsplash;

import java.util.Comparator;

public class SortComparator implements Comparator 
{ 

	public int compare(Object obj1, Object obj2)
	{ 
		FriendsInfo friendA = (FriendsInfo)obj1; 
		FriendsInfo friendB = (FriendsInfo)obj2; 
	    // Sorts highest score first; a score that is not an integer string throws
	    // NumberFormatException.
	    return Integer.parseInt(friendB.score)-Integer.parseInt(friendA.score);  
	} 
}
