/*
 * Wraps one nullable token string as a value object whose equality, hash and string form all come
 * from that string.
 */
package com.google.firebase.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.zzbg;

import java.util.Arrays;

public final class zzc {
    private String a;

    public zzc(@Nullable String str) {
        this.a = str;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof zzc ? zzbg.equal(this.a, ((zzc) obj).a) : false;
    }

    @Nullable
    public final String getToken() {
        return this.a;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array lets a null token hash without throwing; two wrappers with
        // equal tokens give equal hashes.
        return Arrays.hashCode(new Object[]{this.a});
    }

    @Override
    public final String toString() {
        return zzbg.zzx(this).zzg("token", this.a).toString();
    }
}
