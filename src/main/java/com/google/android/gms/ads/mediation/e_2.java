/*
 * Subclass of a_2 whose constructor passes its first ten arguments unchanged to a_2; its
 * parameters are treated as non-null by default for static analysis.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import k5.uq;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {
    public e_2(Context context, String text, Bundle bundle, Bundle secondBundle, boolean flag, Location location, int firstValue, int secondValue, String secondText, String thirdText, uq config) {
        super(context, text, bundle, secondBundle, flag, location, firstValue, secondValue, secondText, thirdText);
    }
}
