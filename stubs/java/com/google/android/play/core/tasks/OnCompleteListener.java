// Stand-in for Play Core's OnCompleteListener: the Play Store host can't run here.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
