/*
 * Stand-in for the native game library "game", which is not part of this project: it keeps the
 * login status, the first-login flag and the gold total that the Java shell sets, and prints each
 * change; the leaderboards answer 0.
 */
#include <jni.h>
#include <stdio.h>

static jboolean loggedIn = JNI_FALSE;
static jboolean firstLogin = JNI_TRUE;
static jint gold = 0;

JNIEXPORT void JNICALL Java_com_obvadex_petsplash_ndkInterface_updateFBLoginStatus(JNIEnv *env, jclass cls, jboolean status) {
	loggedIn = status;
	printf("game: Facebook login status %d\n", loggedIn);
	fflush(stdout);
}

JNIEXPORT jboolean JNICALL Java_com_obvadex_petsplash_ndkInterface_bFirstLogin(JNIEnv *env, jclass cls) {
	return firstLogin;
}

JNIEXPORT void JNICALL Java_com_obvadex_petsplash_ndkInterface_setIsFirstLogin(JNIEnv *env, jclass cls, jboolean value) {
	firstLogin = value;
	printf("game: first login %d\n", firstLogin);
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_obvadex_petsplash_ndkInterface_addGold(JNIEnv *env, jclass cls, jint value) {
	gold += value;
	printf("game: gold %d\n", gold);
	fflush(stdout);
}

JNIEXPORT jint JNICALL Java_com_obvadex_petsplash_jellyblast_getLeaderboardTop(JNIEnv *env, jclass cls) {
	return 0;
}

JNIEXPORT jint JNICALL Java_com_obvadex_petsplash_jellyblast_getLeaderboardAll(JNIEnv *env, jclass cls) {
	return 0;
}
