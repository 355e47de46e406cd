/*
 * Holds two separate sets of integer status codes, each with a method that turns a code into
 * display text. The TYPE_ADOPT_STATUS_ constants describe an adoption request, from -1 to 4, and
 * are read by getAdoptStateText. The other TYPE_ constants describe a pet listing, from 1 to 6,
 * and are read by getStateText. The two sets share values: 1 is both TYPE_ADOPT_STATUS_AGREE and
 * TYPE_WAIT_ADOPT. A caller must pick the method that matches what the stored code means.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.model.bean;

public class AdoptPetStatus {
    public static final int TYPE_ADOPT_STATUS_UN_AGREE = 0;//未同意
    public static final int TYPE_ADOPT_STATUS_AGREE = 1;//送养主已同意
    public static final int TYPE_ADOPT_STATUS_REFUSE = 2;//拒绝
    public static final int TYPE_ADOPT_STATUS_ADOPTER_ABANDON = 3;//领养主已放弃
    public static final int TYPE_ADOPT_STATUS_FOSTER_RECALL = 4;// 送养主撤销发布
    public static final int TYPE_ADOPT_STATUS_UN_ADOPT = -1;//未领养
    public static final int TYPE_WAIT_ADOPT = 1; // 待领养
    public static final int TYPE_ADOPTED = 2;    // 已领养
    public static final int TYPE_ADOPTING = 3;   // 领养中
    public static final int TYPE_UN_SUITABLE = 4;//不合适
    public static final int TYPE_ADOPT_SUCCESS = 5;         //领养成功
    public static final int TYPE_ADOPT_BOX = 6;             //草稿箱

    /**
     * Maps a listing code to its label. Any code outside 1 to 6 falls through the switch and gives
     * an empty string. For example, 0 or -1 both give "".
     */
    public static String getStateText(int state) {
        String stateText = "";

        switch (state) {
            case TYPE_WAIT_ADOPT:
                stateText = "待领养";
                break;
            case TYPE_ADOPTED:
                stateText = "已领养";
                break;
            case TYPE_ADOPTING:
                stateText = "领养中";
                break;
            case TYPE_UN_SUITABLE:
                stateText = "不合适";
                break;
            case TYPE_ADOPT_SUCCESS:
                stateText = "成功领养";
                break;
            case TYPE_ADOPT_BOX:
                stateText = "草稿";
                break;

        }

        return stateText;
    }


    /**
     * Maps an adoption-request code to its label. Codes -1 to 4 each have text. Any other code,
     * such as 5, gives an empty string.
     */
    public static String getAdoptStateText(int state) {
        String stateText = "";

        switch (state) {
            case TYPE_ADOPT_STATUS_UN_ADOPT:
                stateText = "未领养";
                break;
            case TYPE_ADOPT_STATUS_UN_AGREE:
                stateText = "未同意";
                break;
            case TYPE_ADOPT_STATUS_AGREE:
                stateText = "送养主已同意";
                break;
            case TYPE_ADOPT_STATUS_REFUSE:
                stateText = "送养主拒绝";
                break;
            case TYPE_ADOPT_STATUS_ADOPTER_ABANDON:
                stateText = "领养主已放弃";
                break;
            case TYPE_ADOPT_STATUS_FOSTER_RECALL:
                stateText = "送养主撤销发布";
                break;
        }

        return stateText;
    }


}
