/* A plain stand-in for the native smart-reply predictor library (not rebuilt): it hands out a
 * model handle, finds no sensitive text and suggests no replies. */
#include <jni.h>

#define PREDICTOR(name) Java_com_google_android_gms_predictondevice_jni_PredictorJni_##name

static jobjectArray no_replies(JNIEnv *env) {
    jclass reply = (*env)->FindClass(env, "com/google/android/gms/predictondevice/SmartReply");
    return reply == NULL ? NULL : (*env)->NewObjectArray(env, 0, reply, NULL);
}

JNIEXPORT jlong JNICALL PREDICTOR(loadSensitiveFilterModel)(JNIEnv *env, jobject self, jbyteArray model) {
    return 1;
}

JNIEXPORT void JNICALL PREDICTOR(internalCloseSensitiveFilter)(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL PREDICTOR(deinitJNI)(JNIEnv *env, jobject self, jlong model) {
}

JNIEXPORT jlong JNICALL PREDICTOR(initFromAssetJNI)(JNIEnv *env, jobject self, jobject buffer) {
    return 1;
}

JNIEXPORT jobjectArray JNICALL PREDICTOR(predictExpanderJNI)(JNIEnv *env, jobject self, jlong model, jstring query) {
    return no_replies(env);
}

JNIEXPORT jobject JNICALL PREDICTOR(predictHobbesJNI)(JNIEnv *env, jobject self, jlong model, jobject context,
        jint numResults) {
    jclass result = (*env)->FindClass(env, "com/google/android/gms/predictondevice/SmartReplyResult");
    if (result == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, result, "<init>",
            "(I[Lcom/google/android/gms/predictondevice/SmartReply;)V");
    jobjectArray replies = no_replies(env);
    if (init == NULL || replies == NULL) {
        return NULL;
    }
    return (*env)->NewObject(env, result, init, 0, replies);
}

JNIEXPORT jboolean JNICALL PREDICTOR(isSensitive)(JNIEnv *env, jobject self, jobject context) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL PREDICTOR(setBlacklists)(JNIEnv *env, jobject self, jlong model, jstring input,
        jstring context, jstring output) {
    return 0;
}
