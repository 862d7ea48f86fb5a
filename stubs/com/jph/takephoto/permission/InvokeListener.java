package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Replacement of TakePhoto 4.x's InvokeListener (written from the callers): asked before each call
 * on the TakePhoto proxy whether it may run now.
 */
public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
