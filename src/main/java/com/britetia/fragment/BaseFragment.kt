/*
 * Base fragment that stores the host activity on attach, creates a loading dialog once the view
 * exists, and reports page start and end to analytics on resume and pause. showLoad and closeLoad
 * depend on onViewCreated having run, because loadDialog stays null until then.
 */
package com.britetia.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.umeng.analytics.MobclickAgent
import com.britetia.utils.widgets.LoadDialog

open class BaseFragment : Fragment() {
    private val TAG = javaClass.simpleName
    var loadDialog: LoadDialog? = null
    private var mActivity: Activity? = null

    @SuppressLint("MissingSuperCall")
    override fun onAttach(context: Context?) {
        // The context is cast to Activity here because LoadDialog is later built from this stored
        // activity rather than from the fragment.
        mActivity = context as Activity
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDialog = LoadDialog(mActivity!!)
    }

    fun showLoad() {
        // Checking isShowing first lets repeated show or close calls pass without showing or
        // dismissing twice.
        if (!loadDialog!!.isShowing)
            loadDialog!!.show()
    }

    fun closeLoad() {
        if (loadDialog!!.isShowing)
            loadDialog!!.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // TAG is the runtime class name, so each subclass reports under its own page name.
        MobclickAgent.onPageEnd(TAG)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(TAG)
    }

}
