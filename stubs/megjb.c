/*
 * Stand-in for the game's native library, libmegjb (the engine), which is not part of this
 * project. It implements the native methods of JniHelper that the Java side calls and logs each
 * call with its arguments through android.util.Log under the tag "megjb".
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "megjb"), (*env)->NewStringUTF(env, text));
}

static void copy(JNIEnv *env, jstring from, char *to, size_t size) {
    const char *chars = (*env)->GetStringUTFChars(env, from, NULL);
    snprintf(to, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, from, chars);
}

JNIEXPORT void JNICALL Java_com_ixneno_stick_tywl_jni_JniHelper_nativePaySuccess(JNIEnv *env, jclass cls, jint id, jstring msg) {
    char text[1024], m[1000];
    copy(env, msg, m, sizeof m);
    snprintf(text, sizeof text, "nativePaySuccess(%d, %s)", id, m);
    logCall(env, text);
}

JNIEXPORT void JNICALL Java_com_ixneno_stick_tywl_jni_JniHelper_nativePayFail(JNIEnv *env, jclass cls, jint id) {
    char text[64];
    snprintf(text, sizeof text, "nativePayFail(%d)", id);
    logCall(env, text);
}

JNIEXPORT void JNICALL Java_com_ixneno_stick_tywl_jni_JniHelper_onHttpRequestCompletedCallback(JNIEnv *env, jclass cls, jstring from, jstring result) {
    char text[8192], f[64], r[8000];
    copy(env, from, f, sizeof f);
    copy(env, result, r, sizeof r);
    snprintf(text, sizeof text, "onHttpRequestCompletedCallback(%s, %s)", f, r);
    logCall(env, text);
}
