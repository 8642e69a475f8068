// Stands for Play services tasks: told when a task is complete, whether it succeeded or not.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
