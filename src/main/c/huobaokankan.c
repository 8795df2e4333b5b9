/* The app's native library: MainActivity.getKeyFromJNI() hands HeaderInterceptor the sign key. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_jalrara_huobaokankan_MainActivity_getKeyFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "YOUR_SIGN_KEY");
}
