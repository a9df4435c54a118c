/*
 * Holds the flag drawable ids that LanguageSettings.getFlagId reads by language position.
 */
package com.eltefen.alllanguages.translate.espanol.listener;

import com.voice.conversation.chat.translator.R;

public class FlagResources {

    /**
     * 66 entries, indices 0 to 65; position p's flag is flagIds[p]. Several drawables repeat,
     * flag_other among them, so many positions share one image. The array is public, static and
     * not final, so any code can replace it or edit its entries.
     */
    public static int[] flagIds = new int[]{R.drawable.flag_af, R.drawable.flag_sq, R.drawable.flag_ar, R.drawable.flag_hy,
            R.drawable.flag_az, R.drawable.flag_eu, R.drawable.flag_be, R.drawable.flag_bn,
            R.drawable.flag_bg, R.drawable.flag_ca, R.drawable.flag_zh_cn, R.drawable.flag_zh_cn,
            R.drawable.flag_hr, R.drawable.flag_cs, R.drawable.flag_da, R.drawable.flag_nl,
            R.drawable.flag_en, R.drawable.flag_eo, R.drawable.flag_et, R.drawable.flag_tl,
            R.drawable.flag_other, R.drawable.flag_fr, R.drawable.flag_gl, R.drawable.flag_ka,
            R.drawable.flag_other, R.drawable.flag_el, R.drawable.flag_gu, R.drawable.flag_ht,
            R.drawable.flag_iw, R.drawable.flag_gu, R.drawable.flag_hu, R.drawable.flag_other,
            R.drawable.flag_id, R.drawable.flag_ga, R.drawable.flag_it, R.drawable.flag_ja,
            R.drawable.flag_kn, R.drawable.flag_ko, R.drawable.flag_other, R.drawable.flag_other,
            R.drawable.flag_lt, R.drawable.flag_mk, R.drawable.flag_ms, R.drawable.flag_mt,
            R.drawable.flag_no, R.drawable.flag_fa, R.drawable.flag_pl, R.drawable.flag_pt,
            R.drawable.flag_ro, R.drawable.flag_ru, R.drawable.flag_sr, R.drawable.flag_sk,
            R.drawable.flag_sl, R.drawable.flag_es, R.drawable.flag_sw, R.drawable.flag_other,
            R.drawable.flag_other, R.drawable.flag_ja, R.drawable.flag_th, R.drawable.flag_tr,
            R.drawable.flag_uk, R.drawable.flag_ur, R.drawable.flag_af, R.drawable.flag_uk,
            R.drawable.flag_uk, R.drawable.flag_other};
}
