/*
 * Shows a set of checkable menu entries in rows, each row a horizontal LinearLayout inside
 * llContent, with a "+自定义" custom item that opens an input dialog to add entries. init(menu, ...)
 * copies the beans into two lists and splits them into rows by character count and item count.
 * addMenu and delMenu then patch those rows in place, so they rely on the custom item staying the
 * last child of the last row. Edit and save switch CheckMenu delete mode, and save compares the
 * two lists to report removed ids. init(menu, ...) must run before addMenu, because addMenu
 * invokes addListener with !!.
 */
package com.britetia.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.britetia.R
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.minterface.OnDialogClickListener

/*
 * 按行排列的可选菜单，每行末尾可带一个“自定义”入口
 * */
class CustomCheckMenu: LinearLayout, View.OnClickListener {
    private val tag = CustomCheckMenu::class.java.simpleName
    private var ctx: Context? = null
    private var tvEdit: TextView? = null
    private var tvSave: TextView? = null
    /**
     * Holds one LinearLayout per row; onClick, addMenu and delMenu cast every child to
     * LinearLayout.
     */
    private var llContent: LinearLayout? = null
    //表示一行最大容纳的字符数
    private val maxLineWordLength = 12
    //每一行最大容纳的元素个数
    private val maxWidgetCountNum = 5
    //表示自定义那一条数据
    private val customName = "+自定义"

    /**
     * Backs what is displayed: it has the customName sentinel appended last, receives
     * checked-state changes and loses entries as soon as they are deleted.
     */
    private val menuList = arrayListOf<CheckMenuBean>()
    /**
     * Has the same beans without the sentinel and keeps deleted entries until save reports them.
     * For entries from init or addMenu both lists hold the same instances, so updateData's id
     * change shows in both.
     */
    private val menuListNet = arrayListOf<CheckMenuBean>()

    private var addListener: ((content: String) -> Unit)? = null
    private var saveListener: ((idList: MutableList<String>) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * Inflates the layout, keeps references to the edit and save buttons and the row container,
     * and routes both button clicks to onClick.
     */
    private fun init(context: Context) {
        this.ctx = context
        val view = LayoutInflater.from(this.ctx).inflate(R.layout.layout_custom_check_menu, null, false)
        addView(view)
        tvEdit = view.findViewById(R.id.tvEdit)
        tvSave = view.findViewById(R.id.tvSave)
        llContent = view.findViewById<View>(R.id.llCheckMenuContent) as LinearLayout
        tvEdit!!.setOnClickListener(this)
        tvSave!!.setOnClickListener(this)
    }

    /**
     * Each call clears and rebuilds every row, replaces both lists with the given menu, and stores
     * the listeners that addMenu and save invoke.
     */
    fun init(menu: MutableList<CheckMenuBean>, addListener: (content: String) -> Unit, saveListener: (idList: MutableList<String>) -> Unit) {
        menuList.clear()
        menuList.addAll(menu)
        menuListNet.clear()
        menuListNet.addAll(menu)
        // The sentinel is added only to menuList and only at the end, so it always lands in the
        // last row.
        menuList.add(CheckMenuBean(content = customName))
        this.addListener = addListener
        this.saveListener = saveListener
        llContent!!.removeAllViews()
        val data = mutableListOf<MutableList<CheckMenuBean>>()
        var curIndex = 0
        var used = 0
        // A row ends before an item when the running length passes 12 or the item would be the
        // fifth in the row, so rows hold at most 4 items. For lengths 4, 4, 4, 2, the running
        // total goes 4, 8, 12, 14, so the break comes before the fourth item.
        menuList.forEachIndexed { index, bean ->
            used += bean.content.length
            if (used > maxLineWordLength || index - curIndex >= maxWidgetCountNum - 1) {
                val list = mutableListOf<CheckMenuBean>()
                for (i in curIndex until index) {
                    list.add(menuList[i])
                }
                data.add(list)
                // Restarts the count at the current item's length because that item opens the new
                // row.
                used = bean.content.length
                curIndex = index
            }
        }
        // Items after the last break form the final row, which contains the sentinel.
        val list = mutableListOf<CheckMenuBean>()
        for (i in curIndex until menuList.size) {
            list.add(menuList[i])
        }
        data.add(list)
        data.forEach {
            val ll = getCheckMenuContainer()
            it.forEach {
                // The sentinel is recognised by its text, so any bean with content "+自定义" is drawn
                // as the custom item.
                if (it.content == customName) {
                    ll.addView(getCustomItemView())
                } else {
                    ll.addView(getCheckMenu(it))
                }
            }
            llContent!!.addView(ll)
        }
    }

    override fun onClick(v: View) {
        when(v) {
            // Edit mode shows delete marks on CheckMenu children and hides the custom FrameLayout.
            tvEdit -> {
                if (llContent!!.childCount <= 0) return
                tvEdit!!.visibility = View.GONE
                tvSave!!.visibility = View.VISIBLE
                for (i in 0 until (llContent!!.childCount)) {
                    val ll = llContent!!.getChildAt(i) as LinearLayout
                    for (j in 0 until ll.childCount) {
                        val child = ll.getChildAt(j)
                        if (child is CheckMenu) {
                            child.setShowDel(true)
                        } else {
                            child.visibility = GONE
                        }
                    }
                }
            }
            // Save reverses edit mode, then reports entries that are in menuListNet but whose
            // content no longer appears in menuList.
            tvSave -> {
                if (llContent!!.childCount <= 0) return
                tvEdit!!.visibility = View.VISIBLE
                tvSave!!.setVisibility(GONE)
                for (i in 0 until (llContent!!.childCount)) {
                    val ll = llContent!!.getChildAt(i) as LinearLayout
                    for (j in 0 until ll.childCount) {
                        val child = ll.getChildAt(j)
                        if (child is CheckMenu) {
                            child.setShowDel(false)
                        } else {
                            child.visibility = VISIBLE
                        }
                    }
                }
                // Entries are matched by content, not id. If menuListNet is A, B, C and menuList
                // is A, C, +自定义, then idList holds B's id.
                val idList = mutableListOf<String>()
                menuListNet.forEach {
                    var has = false
                    menuList.forEach { m ->
                        if (it.content == m.content) {
                            has = true
                        }
                    }
                    if (!has) {
                        idList.add(it.id)
                    }
                }
                // When nothing was deleted, the listener is not called and menuListNet stays
                // unchanged.
                if (idList.isEmpty()) return
                saveListener!!.invoke(idList)
                // Drops the reported entries so the next save does not report them again.
                menuListNet.removeAll { n -> menuList.none { it.content == n.content } }
            }
        }
    }

    /**
     * Sets the id on the first menuListNet bean with this content. Added beans start with id "",
     * so this fills in the id later.
     */
    fun updateData(id: String, content: String) {
        for (i in 0 until menuListNet.size) {
            if (menuListNet[i].content == content) {
                menuListNet[i].id = id
                break
            }
        }
    }

    /**
     * Returns checked entries that can be deleted, which are the ones created through the custom
     * dialog. The sentinel is never included because it is unchecked and not deletable.
     */
    fun getCustomCheckedList(): MutableList<String> {
        val list = mutableListOf<String>()
        menuList.forEach {
            if (it.isDeletable && it.isChecked) {
                list.add(it.content)
            }
        }
        return list
    }

    fun getNormalCheckedList(): MutableList<String> {
        val list = mutableListOf<String>()
        menuList.forEach {
            if (!it.isDeletable && it.isChecked) {
                list.add(it.content)
            }
        }
        return list
    }

    /**
     * Builds a view from the bean. Delete taps go to delMenu, and check changes are written back
     * to the menuList bean found by content; the !! requires that content to still be in menuList.
     */
    private fun getCheckMenu(checkMenuBean: CheckMenuBean) : CheckMenu {
        val checkMenu = CheckMenu(ctx)
        checkMenu.text = checkMenuBean.content
        checkMenu.isChecked = checkMenuBean.isChecked
        checkMenu.setDeletable(checkMenuBean.isDeletable)
        checkMenu.setDelListener(object : CheckMenu.OnDelListener {
            override fun onDel(s: String) {
                delMenu(s)
            }
        })
        checkMenu.setChangeListener(object : CheckMenu.OnChangeListener {
            override fun onChange(content: String, isChecked: Boolean) {
                val bean = menuList.find { it.content == content }!!
                bean.isChecked = isChecked
            }
        })
        // LayoutParams margins are in pixels.
        val lps = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lps.leftMargin = 10
        lps.rightMargin = 10
        lps.topMargin = 10
        lps.bottomMargin = 10
        checkMenu.setLayoutParams(lps)
        return checkMenu
    }

    /**
     * Builds the custom item. Confirming the dialog logs an analytics event and adds a checked,
     * deletable entry through addMenu.
     */
    private fun getCustomItemView(): FrameLayout {
        val frame = LayoutInflater.from(ctx).inflate(R.layout.layout_custom_item, null, false) as FrameLayout
        val tvCustomName: TextView = frame.findViewById(R.id.tv)
        tvCustomName.text = customName
        val lps = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lps.leftMargin = 10
        lps.rightMargin = 10
        lps.topMargin = 10
        lps.bottomMargin = 10
        frame.setBackgroundResource(R.drawable.bg_btn_custom_add_grey)
        frame.layoutParams = lps
        frame.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                val dialog = CustomInputDialog(ctx!!)
                dialog.show(object : OnDialogClickListener {
                    override fun onClick(content: String) {
                        MobclickAgent.onEvent(context, "app_org_act_edit_custom")
                        addMenu(CheckMenuBean(content = content, isChecked = true, isDeletable = true))
                    }
                })
            }
        })
        return frame
    }

    /**
     * Builds a full-width row laid out at the centre of llContent.
     */
    private fun getCheckMenuContainer() : LinearLayout {
        val ll = LinearLayout(ctx)
        val lps = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        lps.gravity = Gravity.CENTER
        ll.layoutParams = lps
        return ll
    }

    class CheckMenuBean(var id: String = "", var content: String = "", var isChecked: Boolean = false, var isDeletable: Boolean = false)

    /**
     * Returns early on empty content, and on duplicate content after a toast. Unique content is
     * what lets delMenu and the change listener look beans up by content.
     */
    internal fun addMenu(checkMenuBean: CheckMenuBean) {
        if (checkMenuBean.content.isEmpty()) return
        var has = false
        menuList.forEach {
            if (it.content == checkMenuBean.content) has = true
        }
        if (has) {
            showToast("已存在")
            return
        }
        menuList.add(checkMenuBean)
        menuListNet.add(checkMenuBean)
        val tailContainer = llContent!!.getChildAt(llContent!!.childCount - 1) as LinearLayout
        /**
         * Sums the text lengths of the last row, counting the custom item's TextView and the
         * CheckMenu texts.
         */
        val content = tailContainer.let {
            var len = 0
            for (index in 0 until it.childCount) {
                when(val child = it.getChildAt(index)) {
                    is FrameLayout -> {
                        len += child.getChildAt(0).let { tv -> (tv as TextView).text.length }
                    }
                    is CheckMenu -> {
                        len += child.getTextLength()
                    }
                }
            }
            len
        }
        val all = content + checkMenuBean.content.length
        /**
         * Example: the last row holds "AB" and "+自定义" (6 characters) and the new entry has 5, so
         * all is 11. That is within 12 and the row has fewer than 4 children, so the entry goes
         * just before the custom item. With 8 characters, all is 14, which falls in 13..16, so the
         * custom item moves to a new row.
         */
        if (all <= maxLineWordLength + 4 && tailContainer.childCount < maxWidgetCountNum) {
            if ((all > maxLineWordLength && all <= maxLineWordLength + 4) || tailContainer.childCount == maxWidgetCountNum - 1) {
                //倒数第二行增加的元素可能 会把最后一个自定义挤到倒数第一行，所以在最后的条件再加了个判断
                tailContainer.removeViewAt(tailContainer.childCount - 1)
                tailContainer.addView(getCheckMenu(checkMenuBean))
                val container = getCheckMenuContainer()
                container.addView(getCustomItemView())
                llContent!!.addView(container)
            } else {
                tailContainer.addView(getCheckMenu(checkMenuBean), tailContainer.childCount - 1)
            }
        } else {
            // The sum would pass 16 or the row already has 5 children, so the custom item is
            // removed and a new row holds the entry followed by a new custom item.
            tailContainer.removeViewAt(tailContainer.childCount - 1)
            val container = getCheckMenuContainer()
            container.addView(getCheckMenu(checkMenuBean))
            container.addView(getCustomItemView())
            llContent!!.addView(container)
        }
        /**
         * Runs only after the rows are updated and the bean has been added to both lists.
         */
        addListener!!.invoke(checkMenuBean.content)
    }

    /**
     * Removes the entry from menuList and its view from its row, but not from menuListNet; save
     * reports the deletion later.
     */
    private fun delMenu(content: String) {
        if (content.isEmpty()) return
        log(tag, "[delMenu] content=${content}")
        var index = -1
        menuList.forEachIndexed { i, bean ->
            if (bean.content == content) index = i
        }
        if (index == -1) return
        menuList.removeAt(index)
        log(tag, "[delMenu] menuList=${menuList}")
        //现定位删除元素所在的行
        var curLine = -999
        // curLine stays -999 when no CheckMenu has this text, and then no branch below matches.
        test@for (i in 0 until llContent!!.childCount) {
            val ll = llContent!!.getChildAt(i) as LinearLayout
            for (j in 0 until ll.childCount) {
                val child = ll.getChildAt(j)
                if (child is CheckMenu) {
                    if (child.text.toString() == content) {
                        curLine = i
                        break@test
                    }
                }
            }
        }
        log(tag, "[delMenu] curLine=${curLine}")
        // The last row, or any row before the second-to-last (note 0 until childCount - 2 excludes
        // childCount - 2), just loses the view.
        if (curLine == llContent!!.childCount - 1 || curLine in 0 until llContent!!.childCount - 2) {
            delItem(curLine, content)
        } else if (curLine == llContent!!.childCount - 2) {
            delItem(curLine, content)
            val ll = llContent!!.getChildAt(curLine + 1) as LinearLayout
            log(tag, "[delMenu] 倒数第二行的删除 ll.size=${ll.childCount}")
            val firstItem = ll.getChildAt(0)
            var firstLen = 0
            var isFirstCheckMenu = false
            when(firstItem) {
                is CheckMenu -> {
                    firstLen = firstItem.text.length
                    isFirstCheckMenu = true
                }
                is FrameLayout -> {
                    firstLen = (firstItem.getChildAt(0) as TextView).text.length
                }
            }
            log(tag, "[delMenu] isFirstCheckMenu=${isFirstCheckMenu}")
            // Example: deleting "ABCDEF" (6) when the last row starts with "+自定义" (4) gives 6 >=
            // 4, so the custom item moves up. The last row is then empty and is removed.
            if (content.length >= firstLen) {
                log(tag, "[delMenu] 删除项比下一行的第一个元素字数大，则前移一位")
                // The moved item is rebuilt as a new view from its displayed state; its change
                // listener still finds the bean by content.
                val nextItem = if (isFirstCheckMenu) {
                    val checkMenu = firstItem as CheckMenu
                    val text = checkMenu.text.toString()
                    val isDeletable = checkMenu.isDeletable
                    val isChecked = checkMenu.isChecked
                    val bean = CheckMenuBean(content = text, isChecked = isChecked, isDeletable = isDeletable)
                    getCheckMenu(bean)
                } else {
                    getCustomItemView()
                }
                val upLine = llContent!!.getChildAt(curLine) as LinearLayout
                ll.removeViewAt(0)
                ll.requestLayout()
                upLine.addView(nextItem, upLine.childCount)
                if (ll.childCount == 0) llContent!!.removeView(ll)
            }
        }
    }

    /**
     * Removes the first CheckMenu in the row whose text matches; the custom FrameLayout is never
     * matched.
     */
    private fun delItem(curLine: Int, content: String) {
        val ll = llContent!!.getChildAt(curLine) as LinearLayout
        for (j in 0 until ll.childCount) {
            val child = ll.getChildAt(j)
            if (child is CheckMenu) {
                if (child.text.toString() == content) {
                    ll.removeViewAt(j)
                    ll.requestLayout()
                    break
                }
            }
        }
    }
}
