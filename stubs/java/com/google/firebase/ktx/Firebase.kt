// Stand-in for Firebase's ktx entry point (its servers can't be reached here): the receiver of
// extensions such as Firebase.analytics.
package com.google.firebase.ktx

object Firebase
