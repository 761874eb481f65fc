package com.melrelix.insurance;

public final class R$dimen {
    public R$dimen() {
    }

    public static final int dialog_btn_height = 2131230730;
    public static final int loading_height = 2131230728;
    public static final int loading_width = 2131230729;
    public static final int nq_divider_height = 2131230727;
    public static final int nq_margin_13dip = 2131230724;
    public static final int nq_margin_16dip = 2131230725;
    public static final int nq_margin_2dip = 2131230722;
    public static final int nq_margin_8dip = 2131230723;
    /**
     * Entry 0 of dimen type 0x7F08: 2131230720 = 0x7F080000. The eleven dimen IDs run to
     * 0x7F08000A, not in name order.
     */
    public static final int nq_textsize_16sp = 2131230720;
    public static final int nq_textsize_18sp = 2131230721;
    public static final int nq_title_72px = 2131230726;
}
