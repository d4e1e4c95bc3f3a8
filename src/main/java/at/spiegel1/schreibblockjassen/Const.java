/*
 * Holds fixed key names and request codes shared across the app. The request codes are offsets
 * from GET_USERFOTO_REQUEST, giving 1 for the photo and 7 through 12 for the others, so each
 * startActivityForResult reply can be told apart.
 */
package at.spiegel1.schreibblockjassen;

//Klasse mit allen Konstanten (nur Konstanten!)
public class Const {
    /**
     * Key-name strings; EinstellungenActivity checks preference keys against SET_Config as a
     * prefix.
     */
    public static final String SET_TextSize="setTextSize";
    public static final String SET_Config="setConfigNr";
    public static final String SET_Multiplzieren="setMultiplizieren";
    public static final String SET_Summerechnen="setSummerechnen";
    public static final String SET_UserCnt="setUserCnt";
    public static final String SET_UserStartOffset="setUserStartOffset";
    public static final String SET_ImageSize="setImageSize";
    public static final int maxSpalte = 7;
    public static final int GET_USERFOTO_REQUEST = 1;  // Wird als RequestCode verwendet; hier Aufnahme Foto Activity
    public static final int GET_PUNKTE_REQUEST = GET_USERFOTO_REQUEST+6;
    public static final int GET_SPIELCONFIG_REQUEST=GET_USERFOTO_REQUEST+7;
    public static final int GET_USERLIST_REQUEST=GET_USERFOTO_REQUEST+8;
    public static final int GET_SELECTUSER_REQUEST=GET_USERFOTO_REQUEST+9;
    public static final int GET_USERTEAM_REQUEST=GET_USERFOTO_REQUEST+10;
    public static final int GET_SETTING_REQUEST=GET_USERFOTO_REQUEST+11;
}
