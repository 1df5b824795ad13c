package mk.ukim.finki.etnc.cuk;

public final class R {
    public static final class array {
        public static final int display_radius_strings=0x7f080004;
        public static final int display_radius_values=0x7f080005;
        public static final int event_type_strings=0x7f080008;
        public static final int event_type_values=0x7f080009;
        public static final int filter_period_strings=0x7f080003;
        public static final int filter_period_values=0x7f080002;
        public static final int languages_strings=0x7f080006;
        public static final int languages_values=0x7f080007;
        /**
         * Update Frequency
         */
        public static final int update_freq_strings=0x7f080001;
        public static final int update_freq_values=0x7f080000;
    }
    public static final class attr {
        public static final int alignmentMode=0x7f010004;
        public static final int columnCount=0x7f010002;
        public static final int columnOrderPreserved=0x7f010006;
        public static final int layout_column=0x7f010009;
        public static final int layout_columnSpan=0x7f01000a;
        public static final int layout_gravity=0x7f01000b;
        public static final int layout_row=0x7f010007;
        public static final int layout_rowSpan=0x7f010008;
        public static final int orientation=0x7f010000;
        public static final int rowCount=0x7f010001;
        public static final int rowOrderPreserved=0x7f010005;
        public static final int useDefaultMargins=0x7f010003;
    }
    public static final class color {
        public static final int dashboardItemBackground=0x7f090005;
        public static final int dashboardShadowColor=0x7f090007;
        public static final int dashboardTextBackground=0x7f090006;
        public static final int dashboardTextColor=0x7f090008;
        public static final int earthquake_color=0x7f090002;
        public static final int fire_color=0x7f090004;
        public static final int flood_color=0x7f090003;
        public static final int numbers_color=0x7f090001;
        public static final int text_color=0x7f090000;
    }
    public static final class dimen {
        public static final int dashboardGridMarginTop=0x7f070004;
        public static final int dashboardGridSpaceing=0x7f070003;
        public static final int dashboardIconSize=0x7f070001;
        public static final int dashboardImageMarginBottom=0x7f070007;
        public static final int dashboardTextContainerPaddingBottom=0x7f070006;
        public static final int dashboardTextContainerPaddingTop=0x7f070005;
        public static final int dashboardTextSize=0x7f070008;
        public static final int dashboardTitleSize=0x7f070002;
        public static final int default_gap=0x7f070000;
    }
    public static final class drawable {
        public static final int aem_logo=0x7f020000;
        public static final int background=0x7f020001;
        public static final int btn_background=0x7f020002;
        public static final int button=0x7f020003;
        public static final int button_off=0x7f020004;
        public static final int button_on=0x7f020005;
        public static final int button_pressed=0x7f020006;
        public static final int camera=0x7f020007;
        public static final int crowd=0x7f020008;
        public static final int cuk_logo=0x7f020009;
        public static final int dashboard_upload=0x7f02000a;
        public static final int default_loc=0x7f02000b;
        public static final int details=0x7f02000c;
        public static final int finki_jpg=0x7f02000d;
        public static final int fire=0x7f02000e;
        public static final int gps_loc=0x7f02000f;
        public static final int gps_off=0x7f020010;
        public static final int gps_on=0x7f020011;
        public static final int ic_action_search=0x7f020012;
        public static final int ic_launcher=0x7f020013;
        public static final int ic_menu_example=0x7f020014;
        public static final int ic_menu_refresh=0x7f020015;
        public static final int info=0x7f020016;
        public static final int list=0x7f020017;
        public static final int list_1=0x7f020018;
        public static final int list_10=0x7f020019;
        public static final int list_11=0x7f02001a;
        public static final int list_12=0x7f02001b;
        public static final int list_13=0x7f02001c;
        public static final int list_14=0x7f02001d;
        public static final int list_15=0x7f02001e;
        public static final int list_16=0x7f02001f;
        public static final int list_17=0x7f020020;
        public static final int list_18=0x7f020021;
        public static final int list_19=0x7f020022;
        public static final int list_2=0x7f020023;
        public static final int list_20=0x7f020024;
        public static final int list_21=0x7f020025;
        public static final int list_22=0x7f020026;
        public static final int list_3=0x7f020027;
        public static final int list_4=0x7f020028;
        public static final int list_5=0x7f020029;
        public static final int list_6=0x7f02002a;
        public static final int list_7=0x7f02002b;
        public static final int list_8=0x7f02002c;
        public static final int list_9=0x7f02002d;
        public static final int list_icon=0x7f02002e;
        public static final int list_large_1=0x7f02002f;
        public static final int list_large_10=0x7f020030;
        public static final int list_large_11=0x7f020031;
        public static final int list_large_12=0x7f020032;
        public static final int list_large_13=0x7f020033;
        public static final int list_large_14=0x7f020034;
        public static final int list_large_15=0x7f020035;
        public static final int list_large_16=0x7f020036;
        public static final int list_large_17=0x7f020037;
        public static final int list_large_18=0x7f020038;
        public static final int list_large_19=0x7f020039;
        public static final int list_large_2=0x7f02003a;
        public static final int list_large_20=0x7f02003b;
        public static final int list_large_21=0x7f02003c;
        public static final int list_large_22=0x7f02003d;
        public static final int list_large_3=0x7f02003e;
        public static final int list_large_4=0x7f02003f;
        public static final int list_large_5=0x7f020040;
        public static final int list_large_6=0x7f020041;
        public static final int list_large_7=0x7f020042;
        public static final int list_large_8=0x7f020043;
        public static final int list_large_9=0x7f020044;
        public static final int list_sorted_icon=0x7f020045;
        public static final int loc_icon=0x7f020046;
        public static final int logo=0x7f020047;
        public static final int logo_undp=0x7f020048;
        public static final int logo_undp_tekst=0x7f020049;
        public static final int map_1=0x7f02004a;
        public static final int map_10=0x7f02004b;
        public static final int map_11=0x7f02004c;
        public static final int map_12=0x7f02004d;
        public static final int map_13=0x7f02004e;
        public static final int map_14=0x7f02004f;
        public static final int map_15=0x7f020050;
        public static final int map_16=0x7f020051;
        public static final int map_17=0x7f020052;
        public static final int map_18=0x7f020053;
        public static final int map_19=0x7f020054;
        public static final int map_2=0x7f020055;
        public static final int map_20=0x7f020056;
        public static final int map_21=0x7f020057;
        public static final int map_22=0x7f020058;
        public static final int map_3=0x7f020059;
        public static final int map_4=0x7f02005a;
        public static final int map_5=0x7f02005b;
        public static final int map_6=0x7f02005c;
        public static final int map_7=0x7f02005d;
        public static final int map_8=0x7f02005e;
        public static final int map_9=0x7f02005f;
        public static final int map_icon=0x7f020060;
        public static final int map_pin_other=0x7f020061;
        public static final int map_satelite_icon=0x7f020062;
        public static final int maps=0x7f020063;
        public static final int network_off=0x7f020064;
        public static final int notification=0x7f020065;
        public static final int notification2=0x7f020066;
        public static final int refresh_icon=0x7f020067;
        public static final int round_border=0x7f020068;
        public static final int settings=0x7f020069;
        public static final int share_icon=0x7f02006a;
        public static final int thunderstorm=0x7f02006b;
        public static final int upload_icon=0x7f02006c;
        public static final int wifi_on=0x7f02006d;
    }
    public static final class id {
        public static final int AddressText=0x7f060022;
        public static final int AddressTextUserUpload=0x7f060046;
        public static final int Button01=0x7f060028;
        public static final int DescriptionText=0x7f060023;
        public static final int DescriptionTextUserUpload=0x7f060047;
        public static final int ImageView01=0x7f060027;
        public static final int ImageView03=0x7f060014;
        public static final int ImageViewUNDP=0x7f060016;
        public static final int Numbers=0x7f06001d;
        public static final int ScrollView01=0x7f060025;
        public static final int SearchTextView=0x7f060033;
        public static final int TextView01=0x7f060026;
        public static final int TypeText=0x7f06001f;
        public static final int alignBounds=0x7f060002;
        public static final int alignMargins=0x7f060003;
        public static final int bottom=0x7f060005;
        public static final int btnTakePicture=0x7f060048;
        public static final int cancelButton=0x7f06003e;
        public static final int center=0x7f06000c;
        public static final int center_horizontal=0x7f06000a;
        public static final int center_vertical=0x7f060008;
        public static final int checkBoxEarthquake=0x7f06003a;
        public static final int checkBoxFire=0x7f060036;
        public static final int checkBoxFlooding=0x7f060038;
        public static final int checkBoxOther=0x7f06003c;
        public static final int clip_horizontal=0x7f06000f;
        public static final int clip_vertical=0x7f06000e;
        public static final int connectingView=0x7f060017;
        public static final int dashboardGrid=0x7f060018;
        public static final int dashboardItemContainer=0x7f060029;
        public static final int dashboardItemImage=0x7f06002a;
        public static final int dashboardItemText=0x7f06002b;
        public static final int dashboardLayout=0x7f060012;
        public static final int demonstracii=0x7f060043;
        public static final int descriptionsListView=0x7f06001b;
        public static final int end=0x7f060011;
        public static final int fill=0x7f06000d;
        public static final int fill_horizontal=0x7f06000b;
        public static final int fill_vertical=0x7f060009;
        public static final int geoObjectsList=0x7f060024;
        public static final int horizontal=0x7f060000;
        public static final int imgIcon=0x7f06002e;
        public static final int infoBtn=0x7f060019;
        public static final int komunalni=0x7f060044;
        public static final int langBtn=0x7f06001a;
        public static final int left=0x7f060006;
        public static final int logoa_layout=0x7f060013;
        public static final int mapview1=0x7f060034;
        public static final int menu_settings=0x7f060049;
        public static final int odron=0x7f060041;
        public static final int okButton=0x7f06003d;
        public static final int poplava=0x7f060040;
        public static final int pozar=0x7f06003f;
        public static final int right=0x7f060007;
        public static final int scrollView1=0x7f06001c;
        public static final int selectLocationHeader=0x7f060032;
        public static final int soobrakjajna=0x7f060042;
        public static final int spinnerEventTypesToUpload=0x7f060045;
        public static final int start=0x7f060010;
        public static final int text_view_setings_earthquake=0x7f060039;
        public static final int text_view_setings_fire=0x7f060035;
        public static final int text_view_setings_flooding=0x7f060037;
        public static final int text_view_setings_other=0x7f06003b;
        public static final int top=0x7f060004;
        public static final int txtAddress=0x7f06002f;
        public static final int txtDate=0x7f060030;
        public static final int txtDateDetails=0x7f060020;
        public static final int txtEndDate=0x7f060031;
        public static final int txtEndDateDetails=0x7f060021;
        public static final int txtHeader=0x7f06002d;
        public static final int txtListItemDescriptions=0x7f06002c;
        public static final int txtTitleDashboard=0x7f060015;
        public static final int vertical=0x7f060001;
        public static final int webView1=0x7f06001e;
    }
    public static final class layout {
        public static final int activity_dashboard=0x7f030000;
        public static final int activity_dashboard_mk=0x7f030001;
        public static final int activity_descriptions=0x7f030002;
        public static final int activity_descriptions_details=0x7f030003;
        public static final int activity_details=0x7f030004;
        public static final int activity_list=0x7f030005;
        public static final int info_dialog=0x7f030006;
        public static final int info_dialog_mk=0x7f030007;
        public static final int item_dashboard_button=0x7f030008;
        public static final int list_view_item_row_descriptions=0x7f030009;
        public static final int listview_item_row=0x7f03000a;
        public static final int map_search_layout=0x7f03000b;
        public static final int setings_layout=0x7f03000c;
        public static final int user_upload_layout=0x7f03000d;
    }
    public static final class menu {
        public static final int activity_dashboard=0x7f0c0000;
        public static final int activity_descriptions=0x7f0c0001;
        public static final int activity_descriptions_details=0x7f0c0002;
        public static final int activity_details=0x7f0c0003;
        public static final int activity_info=0x7f0c0004;
        public static final int activity_language=0x7f0c0005;
        public static final int setings_layout=0x7f0c0006;
    }
    public static final class raw {
        public static final int earthquakes_text=0x7f050000;
        public static final int earthquakes_text2=0x7f050001;
        public static final int extreme_weather_cnditions_text=0x7f050002;
        public static final int fires_text=0x7f050003;
        public static final int floods_text=0x7f050004;
        public static final int high_temperatures_droughts_text=0x7f050005;
        public static final int other_text=0x7f050006;
        public static final int style=0x7f050007;
        public static final int tunderstorms_and_heavy_rains_text=0x7f050008;
    }
    public static final class string {
        public static final int about_the_app_title=0x7f0a0053;
        public static final int about_us_title=0x7f0a0052;
        public static final int active_locations_service=0x7f0a0003;
        public static final int activity_details=0x7f0a0010;
        public static final int activity_lsit_title=0x7f0a0012;
        public static final int address=0x7f0a005d;
        public static final int address_text=0x7f0a0017;
        public static final int address_text_Upload=0x7f0a0077;
        public static final int all_locations_service=0x7f0a0001;
        public static final int app_name=0x7f0a0006;
        public static final int button_more_text=0x7f0a0016;
        public static final int choose_default_location=0x7f0a0020;
        public static final int choose_default_location_summary=0x7f0a0021;
        public static final int choose_location_title=0x7f0a0074;
        public static final int crowd_option=0x7f0a0086;
        public static final int description_text=0x7f0a0019;
        public static final int description_text_Upload=0x7f0a0079;
        public static final int description_title=0x7f0a0071;
        public static final int disaster_type=0x7f0a005a;
        public static final int display_current_location=0x7f0a002b;
        public static final int display_current_location_summary=0x7f0a002c;
        public static final int drought_en=0x7f0a0031;
        public static final int earthquakes=0x7f0a0034;
        public static final int end_date=0x7f0a005c;
        public static final int error=0x7f0a0066;
        public static final int explosive_demolitions_en=0x7f0a0032;
        public static final int extreme_weather_conditions=0x7f0a0036;
        public static final int extremely_high_low_temperatures_en=0x7f0a002f;
        public static final int fires=0x7f0a0035;
        public static final int floods=0x7f0a0033;
        public static final int global_event=0x7f0a0056;
        public static final int gpsLocationSelected=0x7f0a006c;
        public static final int group_option=0x7f0a006a;
        public static final int hello_world=0x7f0a000a;
        public static final int high_temperatures_and_droughts=0x7f0a0037;
        public static final int high_wids_en=0x7f0a0030;
        public static final int important_numbers=0x7f0a0009;
        public static final int important_numbers_kosovo=0x7f0a008f;
        public static final int info_message=0x7f0a0054;
        public static final int info_title=0x7f0a0073;
        public static final int intenzive_snow_fails_en=0x7f0a002e;
        public static final int landslides_en=0x7f0a002d;
        public static final int languages_pref_title=0x7f0a005f;
        public static final int languages_summary=0x7f0a0060;
        public static final int languages_title=0x7f0a0061;
        public static final int lastmodified_locations_service=0x7f0a0002;
        public static final int list_1=0x7f0a003a;
        public static final int list_10=0x7f0a0043;
        public static final int list_11=0x7f0a0044;
        public static final int list_12=0x7f0a0045;
        public static final int list_13=0x7f0a0046;
        public static final int list_14=0x7f0a0047;
        public static final int list_15=0x7f0a0048;
        public static final int list_16=0x7f0a0049;
        public static final int list_17=0x7f0a004a;
        public static final int list_18=0x7f0a004b;
        public static final int list_19=0x7f0a004c;
        public static final int list_2=0x7f0a003b;
        public static final int list_20=0x7f0a004d;
        public static final int list_21=0x7f0a004e;
        public static final int list_22=0x7f0a004f;
        public static final int list_3=0x7f0a003c;
        public static final int list_4=0x7f0a003d;
        public static final int list_5=0x7f0a003e;
        public static final int list_6=0x7f0a003f;
        public static final int list_7=0x7f0a0040;
        public static final int list_8=0x7f0a0041;
        public static final int list_9=0x7f0a0042;
        public static final int list_title=0x7f0a006f;
        public static final int loading=0x7f0a000c;
        public static final int loading_events=0x7f0a000f;
        public static final int loading_markers=0x7f0a000e;
        public static final int locations_service_with_crowd_events=0x7f0a0000;
        public static final int map_activity_title=0x7f0a0011;
        public static final int map_api_key=0x7f0a000d;
        public static final int map_title=0x7f0a0070;
        public static final int menu_preferences=0x7f0a001a;
        public static final int menu_settings=0x7f0a000b;
        public static final int name_text=0x7f0a0018;
        public static final int normal_map_view=0x7f0a0067;
        public static final int notification1=0x7f0a0062;
        public static final int notification2=0x7f0a0063;
        public static final int ok=0x7f0a0064;
        public static final int other=0x7f0a0039;
        public static final int pref_auto_upate_summary=0x7f0a001d;
        public static final int pref_auto_upate_title=0x7f0a001c;
        public static final int pref_display_location_title=0x7f0a002a;
        public static final int pref_display_radius_category_title=0x7f0a0027;
        public static final int pref_display_radius_summary=0x7f0a0029;
        public static final int pref_display_radius_title=0x7f0a0028;
        public static final int pref_filter_period_summary=0x7f0a0026;
        public static final int pref_filter_period_title=0x7f0a0025;
        public static final int pref_filter_title=0x7f0a0024;
        public static final int pref_push_uprade_summary=0x7f0a0080;
        public static final int pref_push_uprade_title=0x7f0a0081;
        public static final int pref_refresh_frequency_summary=0x7f0a001f;
        public static final int pref_refresh_frequency_title=0x7f0a001e;
        public static final int pref_show_earthquakes_summary=0x7f0a008d;
        public static final int pref_show_earthquakes_title=0x7f0a008e;
        public static final int pref_show_fires_summary=0x7f0a0089;
        public static final int pref_show_fires_title=0x7f0a008a;
        public static final int pref_show_floodings_summary=0x7f0a008b;
        public static final int pref_show_floodings_title=0x7f0a008c;
        public static final int pref_update_category_title=0x7f0a001b;
        public static final int push_event_url=0x7f0a0004;
        public static final int push_registration_url=0x7f0a0005;
        public static final int refresh_option=0x7f0a0069;
        public static final int regular_events_option=0x7f0a0087;
        public static final int reverse_geocoding_dialog_description=0x7f0a0083;
        public static final int reverse_geocoding_dialog_title=0x7f0a0082;
        public static final int satelite_map_view=0x7f0a0068;
        public static final int selectLocationHeader=0x7f0a006d;
        public static final int settings_title=0x7f0a0072;
        public static final int share=0x7f0a006e;
        public static final int share_title=0x7f0a0075;
        public static final int sorry=0x7f0a0065;
        public static final int start_connected=0x7f0a0057;
        public static final int start_connecting=0x7f0a0058;
        public static final int start_date=0x7f0a005b;
        public static final int start_no_connectivity=0x7f0a0059;
        public static final int start_return=0x7f0a0055;
        public static final int thunderstorms_and_heavy_rains=0x7f0a0038;
        public static final int title_activity_dashboard=0x7f0a0007;
        public static final int title_activity_descriptions=0x7f0a0013;
        public static final int title_activity_descriptions_details=0x7f0a0014;
        public static final int title_activity_info=0x7f0a0051;
        public static final int title_activity_language=0x7f0a0050;
        public static final int title_activity_setings=0x7f0a0015;
        public static final int title_activity_user_upload=0x7f0a007d;
        public static final int title_dashboard2=0x7f0a0008;
        public static final int txtShareUpload=0x7f0a007b;
        public static final int txtSubmitUpload=0x7f0a007a;
        public static final int type_text_Upload=0x7f0a0078;
        public static final int ungroup_option=0x7f0a006b;
        public static final int uploadBtnTitle=0x7f0a007c;
        public static final int upload_dialog_details=0x7f0a0084;
        public static final int upload_dialog_title=0x7f0a0085;
        public static final int upload_event_type_prompt=0x7f0a0076;
        public static final int upload_title=0x7f0a0088;
        public static final int viewMapLink=0x7f0a005e;
        public static final int visible_event_types=0x7f0a0022;
        public static final int visible_event_types_summary=0x7f0a0023;
        public static final int waiting_gps_position_msg=0x7f0a007f;
        public static final int waiting_gps_position_title=0x7f0a007e;
    }
    public static final class style {
        public static final int AppTheme=0x7f0b0000;
        public static final int dashboard_button=0x7f0b0001;
    }
    public static final class styleable {
        /**
         * Attributes for the parent ("container") of the grid layout.
         * @attr ref mk.ukim.finki.etnc.cuk.R.styleable#GridLayout_orientation
         * @attr ref mk.ukim.finki.etnc.cuk.R.styleable#GridLayout_rowCount
         * @attr ref mk.ukim.finki.etnc.cuk.R.styleable#GridLayout_columnCount
         * @attr ref mk.ukim.finki.etnc.cuk.R.styleable#GridLayout_useDefaultMargins
         * @attr ref mk.ukim.finki.etnc.cuk.R.styleable#GridLayout_alignmentMode
         * @attr ref mk.ukim.finki.etnc.cuk.R.styleable#GridLayout_rowOrderPreserved
         * @attr ref mk.ukim.finki.etnc.cuk.R.styleable#GridLayout_columnOrderPreserved
         */
        public static final int[] GridLayout={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
         * Attributes for the children of the grid layout.
         */
        public static final int[] GridLayout_Layout={
            0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7,
            0x010100f8, 0x010100f9, 0x010100fa, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_width}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name android:layout_width
         */
        public static final int GridLayout_Layout_android_layout_width=0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_height}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name android:layout_height
         */
        public static final int GridLayout_Layout_android_layout_height=1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_margin}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name android:layout_margin
         */
        public static final int GridLayout_Layout_android_layout_margin=2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_marginLeft}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name android:layout_marginLeft
         */
        public static final int GridLayout_Layout_android_layout_marginLeft=3;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_marginTop}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name android:layout_marginTop
         */
        public static final int GridLayout_Layout_android_layout_marginTop=4;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_marginRight}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name android:layout_marginRight
         */
        public static final int GridLayout_Layout_android_layout_marginRight=5;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_marginBottom}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name android:layout_marginBottom
         */
        public static final int GridLayout_Layout_android_layout_marginBottom=6;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#layout_row}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name mk.ukim.finki.etnc.cuk:layout_row
         */
        public static final int GridLayout_Layout_layout_row=7;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#layout_rowSpan}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name mk.ukim.finki.etnc.cuk:layout_rowSpan
         */
        public static final int GridLayout_Layout_layout_rowSpan=8;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#layout_column}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name mk.ukim.finki.etnc.cuk:layout_column
         */
        public static final int GridLayout_Layout_layout_column=9;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#layout_columnSpan}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name mk.ukim.finki.etnc.cuk:layout_columnSpan
         */
        public static final int GridLayout_Layout_layout_columnSpan=10;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#layout_gravity}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * @attr name mk.ukim.finki.etnc.cuk:layout_gravity
         */
        public static final int GridLayout_Layout_layout_gravity=11;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#alignmentMode}
         * attribute's value can be found in the {@link #GridLayout} array.
         * @attr name mk.ukim.finki.etnc.cuk:alignmentMode
         */
        public static final int GridLayout_alignmentMode=4;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#columnCount}
         * attribute's value can be found in the {@link #GridLayout} array.
         * @attr name mk.ukim.finki.etnc.cuk:columnCount
         */
        public static final int GridLayout_columnCount=2;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#columnOrderPreserved}
         * attribute's value can be found in the {@link #GridLayout} array.
         * @attr name mk.ukim.finki.etnc.cuk:columnOrderPreserved
         */
        public static final int GridLayout_columnOrderPreserved=6;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#orientation}
         * attribute's value can be found in the {@link #GridLayout} array.
         * @attr name mk.ukim.finki.etnc.cuk:orientation
         */
        public static final int GridLayout_orientation=0;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#rowCount}
         * attribute's value can be found in the {@link #GridLayout} array.
         * @attr name mk.ukim.finki.etnc.cuk:rowCount
         */
        public static final int GridLayout_rowCount=1;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#rowOrderPreserved}
         * attribute's value can be found in the {@link #GridLayout} array.
         * @attr name mk.ukim.finki.etnc.cuk:rowOrderPreserved
         */
        public static final int GridLayout_rowOrderPreserved=5;
        /**
         * <p>This symbol is the offset where the {@link mk.ukim.finki.etnc.cuk.R.attr#useDefaultMargins}
         * attribute's value can be found in the {@link #GridLayout} array.
         * @attr name mk.ukim.finki.etnc.cuk:useDefaultMargins
         */
        public static final int GridLayout_useDefaultMargins=3;
    }
    public static final class xml {
        public static final int attr=0x7f040000;
        public static final int language_dialog=0x7f040001;
        public static final int pref_locations=0x7f040002;
        public static final int userpreferences=0x7f040003;
    }
}
