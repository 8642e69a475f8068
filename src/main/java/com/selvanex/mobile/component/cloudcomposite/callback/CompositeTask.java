/*
 * Handle given to listeners; getFileId yields the composed file's id once the job has succeeded.
 */
package com.selvanex.mobile.component.cloudcomposite.callback;

public interface CompositeTask {

    String getFileId();

}
