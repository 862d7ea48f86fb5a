package com.lanlato.verifypaysdk.view.component.extend;

import java.util.Map;

/**
 * The H5 page's calls that the hosting screen answers (see ManDaoH5View.handleResult).
 */
public abstract class AH5ViewHandler {

    /** UI/Loading: sw "on" shows the loading dialog, anything else hides it. */
    public abstract void Loading(String sw);

    /** UI/Init: the data handed back to the page. */
    public abstract Map<String, Object> Init();

    /** UI/LoadFinish: the page is ready; rmdata is the risk-control session. */
    public abstract void LoadFinish(String rmdata);

    /** UI/Exit: the page ends with a result. */
    public abstract void Exit(String code, String message);

    /** The page could not be loaded. */
    public abstract void LoadError();

    /** UI/JumpTo with target _new: open url in a new screen. */
    public abstract void _new(String url);
}
