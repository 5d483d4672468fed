/*
 * Stand-in for the app's missing native libraries rsatoken128 and rsatoken256 (JNI).
 * Every native method of BaseService and BaseApiClient returns the value of a setting of this
 * machine: the key named like the method, read from the settings file whose path is the Java
 * system property "sesoot.settings" (stubs/settings.properties). Nothing here is a value of the
 * real product. A missing property, file or key throws java.lang.IllegalStateException.
 *
 * The same source is built twice, as librsatoken128.so and librsatoken256.so (see build.sh);
 * the JVM binds each native method to the first loaded library that has it.
 */
#define _POSIX_C_SOURCE 200809L

#include <jni.h>
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SETTINGS_PROPERTY "sesoot.settings"

/* Throws IllegalStateException with the given message; always returns NULL. */
static jstring fail(JNIEnv *env, const char *message) {
    jclass ise = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (ise != NULL) {
        (*env)->ThrowNew(env, ise, message);
    }
    return NULL;
}

/* System.getProperty(SETTINGS_PROPERTY) as a malloc'd C string, or NULL (exception may be pending). */
static char *settings_path(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) return NULL;
    jmethodID get_property = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    if (get_property == NULL) return NULL;
    jstring name = (*env)->NewStringUTF(env, SETTINGS_PROPERTY);
    if (name == NULL) return NULL;
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get_property, name);
    (*env)->DeleteLocalRef(env, name);
    if ((*env)->ExceptionCheck(env) || value == NULL) return NULL;
    const char *utf = (*env)->GetStringUTFChars(env, value, NULL);
    if (utf == NULL) return NULL;
    char *path = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, value, utf);
    (*env)->DeleteLocalRef(env, value);
    return path;
}

/* Cuts line endings and trailing blanks off s. */
static void trim_end(char *s) {
    size_t n = strlen(s);
    while (n > 0 && strchr(" \t\r\n", s[n - 1]) != NULL) s[--n] = '\0';
}

/*
 * Looks key up in the properties-style file at path: "key=value" lines, '#' or '!' comments,
 * blank lines. The value is everything after the first '=' (so it may hold '=', ':', '/', ...),
 * with the end of line trimmed. As in java.util.Properties, the last line for a key wins.
 * Returns a malloc'd copy, or NULL if the key is absent; *read_error is errno if the file fails.
 */
static char *lookup(const char *path, const char *key, int *read_error) {
    FILE *file = fopen(path, "r");
    if (file == NULL) {
        *read_error = errno;
        return NULL;
    }
    char *found = NULL;
    char *line = NULL;
    size_t capacity = 0;
    while (getline(&line, &capacity, file) != -1) {
        trim_end(line);
        char *start = line + strspn(line, " \t");
        if (*start == '\0' || *start == '#' || *start == '!') continue;
        char *equals = strchr(start, '=');
        if (equals == NULL) continue;
        char *key_end = equals;
        while (key_end > start && (key_end[-1] == ' ' || key_end[-1] == '\t')) key_end--;
        if ((size_t) (key_end - start) == strlen(key) && strncmp(start, key, strlen(key)) == 0) {
            free(found);
            found = strdup(equals + 1);
        }
    }
    if (ferror(file)) *read_error = errno ? errno : EIO;
    free(line);
    fclose(file);
    return found;
}

/* The value of setting key as a Java String, or NULL with IllegalStateException pending. */
static jstring setting(JNIEnv *env, const char *key) {
    char message[1024];
    char *path = settings_path(env);
    if ((*env)->ExceptionCheck(env)) {
        free(path);
        return NULL;
    }
    if (path == NULL) {
        snprintf(message, sizeof message, "No settings file for key '%s': system property %s is not set",
                key, SETTINGS_PROPERTY);
        return fail(env, message);
    }
    int read_error = 0;
    char *value = lookup(path, key, &read_error);
    jstring result = NULL;
    if (read_error != 0) {
        snprintf(message, sizeof message, "Cannot read settings file %s for key '%s': %s",
                path, key, strerror(read_error));
        fail(env, message);
    } else if (value == NULL) {
        snprintf(message, sizeof message, "No key '%s' in settings file %s", key, path);
        fail(env, message);
    } else {
        result = (*env)->NewStringUTF(env, value);
    }
    free(value);
    free(path);
    return result;
}

/* One JNI function per native method: it returns the setting named like the method. */
#define SERVICE_SETTING(name) \
    JNIEXPORT jstring JNICALL Java_ir_dorrora_sesoot_data_remote_service_BaseService_##name( \
            JNIEnv *env, jobject self) { (void) self; return setting(env, #name); }
#define CLIENT_SETTING(name) \
    JNIEXPORT jstring JNICALL Java_ir_dorrora_sesoot_data_remote_client_base_BaseApiClient_##name( \
            JNIEnv *env, jobject self) { (void) self; return setting(env, #name); }

/* BaseService: API base URLs, card endpoints, web pages, cipher and preferences settings. */
SERVICE_SETTING(getTokenRsa128)
SERVICE_SETTING(getTokenRsa256)
SERVICE_SETTING(getTokenAES128)
SERVICE_SETTING(getTokenHSM64)
SERVICE_SETTING(getTokenHSM128)
SERVICE_SETTING(getTokenHSM256)
SERVICE_SETTING(getTokenHSM512)
SERVICE_SETTING(getTokenHSM1024)
SERVICE_SETTING(getSalt)
SERVICE_SETTING(getPepper)
SERVICE_SETTING(getSparrowSeed)
SERVICE_SETTING(getEncSeed)
SERVICE_SETTING(getSeedTwo)
SERVICE_SETTING(getSeedThree)
SERVICE_SETTING(getSeedFour)
SERVICE_SETTING(getSeedOne)
SERVICE_SETTING(getSeedExtra)
SERVICE_SETTING(getSatan)
SERVICE_SETTING(getSeedExit)

/* BaseApiClient: pinned host names and certificate pins. */
CLIENT_SETTING(getSeed128)
CLIENT_SETTING(getSeed256)
CLIENT_SETTING(getSeed512)
CLIENT_SETTING(getEncryptedSeed128)
CLIENT_SETTING(getEncryptedSeed256Alt)
