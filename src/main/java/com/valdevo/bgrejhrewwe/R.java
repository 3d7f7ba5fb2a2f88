package com.valdevo.bgrejhrewwe;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int yurhfhjre_gnjrjew_afkipdoumql_tkribwapm = 2131034236;
        public static final int yurhfhjre_gnjrjew_cpydytlnndv_yglugpvcq = 2131034237;
        public static final int yurhfhjre_gnjrjew_pbirlfoduev_uyoifdpif = 2131034238;
        public static final int yurhfhjre_gnjrjew_qtzctamnyij_qhmwvdukn = 2131034239;
    }

    public static final class dimen {
        private dimen() {}

        public static final int yurhfhjre_gnjrjew_dbaklxeepps_nzjohfvsy = 2131099790;
        public static final int yurhfhjre_gnjrjew_uqiundtvvmg_gjsxubals = 2131099791;
    }

    public static final class drawable {
        private drawable() {}

        public static final int yurhfhjre_gnjrjew_hcxrdwirprb_vyanhskrd = 2131165346;
        public static final int yurhfhjre_gnjrjew_heeeldffkcx_hgoriuobf = 2131165347;
        public static final int yurhfhjre_gnjrjew_jyuilnabijb_osgzutowl = 2131165348;
        public static final int yurhfhjre_gnjrjew_kpvylzkjqma_mmxqfkynt = 2131165349;
        public static final int yurhfhjre_gnjrjew_ruojqhditlx_mthuxoqlj = 2131165350;
        public static final int yurhfhjre_gnjrjew_vdemnkfsuve_csakfhlhd = 2131165351;
        public static final int yurhfhjre_gnjrjew_zhzzkpxupow_yjvrvordk = 2131165352;
        public static final int yurhfhjre_gnjrjew_zlhhpvqgucq_ptlxwzrch = 2131165353;
    }

    public static final class id {
        private id() {}

        public static final int fggrefewfewew = 2131230836;
        public static final int tv_text_fpwxqk = 2131230934;
        public static final int tv_text_myuhpo = 2131230935;
        public static final int tv_text_ondcuj = 2131230936;
        public static final int tv_text_szfzpl = 2131230937;
        public static final int yurhfhjre_gnjrjew_crwsqkvmurl_bmrhdkppy = 2131230952;
        public static final int yurhfhjre_gnjrjew_deevpjrzpdm_zewregrnq = 2131230953;
        public static final int yurhfhjre_gnjrjew_frcrkjoebhr_hucshkmkv = 2131230954;
        public static final int yurhfhjre_gnjrjew_hgyzcpqjxhy_qsvoqrsir = 2131230955;
        public static final int yurhfhjre_gnjrjew_kkllmvzdsca_axcpfhhfw = 2131230956;
        public static final int yurhfhjre_gnjrjew_ptzedqijwhd_rrfacsosi = 2131230957;
        public static final int yurhfhjre_gnjrjew_pwmckzqfmin_yheaesgum = 2131230958;
        public static final int yurhfhjre_gnjrjew_qwgvhulhrfw_scjdxxxja = 2131230959;
        public static final int yurhfhjre_gnjrjew_rmyrgjzifju_bisgyysuv = 2131230960;
        public static final int yurhfhjre_gnjrjew_rnbabafzcow_mqoqlkxey = 2131230961;
        public static final int yurhfhjre_gnjrjew_rwtfaxfqfha_ahwddumvf = 2131230962;
        public static final int yurhfhjre_gnjrjew_tusbkwziuna_riwglpeww = 2131230963;
        public static final int yurhfhjre_gnjrjew_uyatiqkegiy_ufrzziqmi = 2131230964;
        public static final int yurhfhjre_gnjrjew_viayvpdvcfc_vyszofoxr = 2131230965;
        public static final int yurhfhjre_gnjrjew_xdfxtrynjza_dsprnzyzw = 2131230966;
    }

    public static final class layout {
        private layout() {}

        public static final int jjfgrhwjweh_fewjwej_bvrjherj_gfregre_hghrejr_fckzmh7_activity_fuhdga0 = 2131427364;
        public static final int jjfgrhwjweh_fewjwej_bvrjherj_gfregre_hghrejr_iwglsd3_activity_cdhmja0 = 2131427365;
        public static final int jjfgrhwjweh_fewjwej_bvrjherj_gfregre_hghrejr_lmlrxc2_activity_wxovua0 = 2131427366;
        public static final int jjfgrhwjweh_fewjwej_bvrjherj_gfregre_hghrejr_lmzcvj9_activity_gejpua0 = 2131427367;
        public static final int yurhfhjre_gnjrjew_bbihlpirdoz_lozscqpoz = 2131427393;
        public static final int yurhfhjre_gnjrjew_musfipjswrh_mmirhmwze = 2131427395;
        public static final int yurhfhjre_gnjrjew_nirfdcfmghr_mccyblzwf = 2131427396;
        public static final int yurhfhjre_gnjrjew_ovfmnqeugex_mgwkbwciu = 2131427397;
        public static final int yurhfhjre_gnjrjew_zjqhctygwkz_aucclpoil = 2131427398;
    }

    public static final class string {
        private string() {}

        public static final int jjfgrhwjweh_fewjwej_avmlqhb = 2131558480;
        public static final int jjfgrhwjweh_fewjwej_cvdzfy = 2131558481;
        public static final int jjfgrhwjweh_fewjwej_dyvxdcb = 2131558482;
        public static final int jjfgrhwjweh_fewjwej_hgxlcbb = 2131558483;
        public static final int jjfgrhwjweh_fewjwej_hrjnfgb = 2131558484;
        public static final int jjfgrhwjweh_fewjwej_kfjjsz = 2131558485;
        public static final int jjfgrhwjweh_fewjwej_ohsphdb = 2131558486;
        public static final int jjfgrhwjweh_fewjwej_oqqmefb = 2131558487;
        public static final int jjfgrhwjweh_fewjwej_ruqepab = 2131558488;
        public static final int jjfgrhwjweh_fewjwej_vdctlx = 2131558489;
        public static final int jjfgrhwjweh_fewjwej_xwzaaeb = 2131558490;
        public static final int yurhfhjre_gnjrjew_aeucdufscnu_posiowlnf = 2131558495;
        public static final int yurhfhjre_gnjrjew_ekyxojfypgv_urveflpdc = 2131558497;
        public static final int yurhfhjre_gnjrjew_gckhjbwacqy_bpbmzdnll = 2131558498;
        public static final int yurhfhjre_gnjrjew_nkpujhbwiid_xcolrzswb = 2131558500;
        public static final int yurhfhjre_gnjrjew_pjstoddaxhv_ojkqyzwpt = 2131558502;
        public static final int yurhfhjre_gnjrjew_qfagqtkrlwa_rzmwcyhls = 2131558503;
        public static final int yurhfhjre_gnjrjew_tkjtyolwnez_xdtcsukap = 2131558504;
        public static final int yurhfhjre_gnjrjew_xfnrvoltqez_hqbdsynhu = 2131558505;
    }

    public static final class style {
        private style() {}

        public static final int yurhfhjre_gnjrjew_etufvvtxnus_chzsejijf = 2131624321;
        public static final int yurhfhjre_gnjrjew_geshbxtiows_widcnidsb = 2131624322;
        public static final int yurhfhjre_gnjrjew_hbjktnyqjns_ovbgacvzj = 2131624323;
        public static final int yurhfhjre_gnjrjew_unxqcbzxvwz_mmyihwcsp = 2131624324;
        public static final int yurhfhjre_gnjrjew_uztexzzxovo_pusomcnzw = 2131624325;
        public static final int yurhfhjre_gnjrjew_zobsybtqbay_nkwtrazut = 2131624326;
    }
}
