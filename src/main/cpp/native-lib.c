/*
 * The app's server addresses. Each function returns the base URL of one server: the setting
 * photoeditor.server (a Java system property, e.g. http://127.0.0.1:8000/) followed by the
 * server's folder. Nothing is compiled in: with the setting unset, the functions return null.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring base_url(JNIEnv *env, const char *server) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get_property = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring setting = (jstring) (*env)->CallStaticObjectMethod(env, system, get_property,
            (*env)->NewStringUTF(env, "photoeditor.server"));
    if (setting == NULL) {
        return NULL;
    }
    const char *root = (*env)->GetStringUTFChars(env, setting, NULL);
    char url[1024];
    snprintf(url, sizeof url, "%s%s%s/", root, root[0] && root[strlen(root) - 1] == '/' ? "" : "/", server);
    (*env)->ReleaseStringUTFChars(env, setting, root);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL
Java_nordaro_photoeditor_shivaphoto_ads_MyappClass_stringFromJNIsplash(JNIEnv *env, jobject thiz) {
    return base_url(env, "splash");
}

JNIEXPORT jstring JNICALL
Java_nordaro_photoeditor_shivaphoto_ads_MyappClass_stringFromJNIexit(JNIEnv *env, jobject thiz) {
    return base_url(env, "exit");
}

JNIEXPORT jstring JNICALL
Java_nordaro_photoeditor_shivaphoto_ads_MyappClass_stringFromJNIcustome(JNIEnv *env, jobject thiz) {
    return base_url(env, "custom");
}

JNIEXPORT jstring JNICALL
Java_nordaro_photoeditor_shivaphoto_ads_MyappClass_stringFromJNIstore(JNIEnv *env, jobject thiz) {
    return base_url(env, "store");
}
