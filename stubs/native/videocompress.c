/* Stand-in for the app's native library "videocompress": a licence-style check that always refuses. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_video_cutter_videocompress_MutiApplication_isexist(JNIEnv *env, jclass cls, jstring pkname)
{
    return (*env)->NewStringUTF(env, "N");
}
