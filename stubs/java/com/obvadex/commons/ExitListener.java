/*
 * Stand-in for the maker's ad SDK, which no registry serves: SDKAgent.showExit's answer.
 */
package com.obvadex.commons;

public interface ExitListener {
	void onExit();

	void onNo();
}
