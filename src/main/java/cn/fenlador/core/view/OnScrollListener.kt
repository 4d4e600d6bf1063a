package cn.fenlador.core.view

interface OnScrollListener {

    /**
     * @param scrollY 当前ScrollView往上滑过的间距
     */
    fun onScrolled(scrollY: Int)

}
