/*
 * Holds one item's nine string fields and lets it travel in a Bundle as a Parcelable, which game1
 * depends on when it reads its list from the "array" argument. response_answer builds the map that
 * game1.picks serialises; the getters and setters only read and write the fields.
 */
package com.zensazo.app.android.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * One sub game item as read from game/get, plus the answer the user selected.
 */
public class gameModal implements Parcelable {
    /**
     * selected_answer stays null until set, and that null is what marks an item as not picked.
     */
    String answer, game_ID, image1, image2, content1, content2, content3, file1, selected_answer;

    public gameModal() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method but not the other shifts every later value.
     */
    protected gameModal(Parcel in) {
        answer = in.readString();
        game_ID = in.readString();
        image1 = in.readString();
        image2 = in.readString();
        content1 = in.readString();
        content2 = in.readString();
        content3 = in.readString();
        file1 = in.readString();
        selected_answer = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR; Android uses it to rebuild single items and arrays
     * from a parcel.
     */
    public static final Creator<gameModal> CREATOR = new Creator<gameModal>() {
        @Override
        public gameModal createFromParcel(Parcel in) {
            return new gameModal(in);
        }

        @Override
        public gameModal[] newArray(int size) {
            return new gameModal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answer);
        dest.writeString(game_ID);
        dest.writeString(image1);
        dest.writeString(image2);
        dest.writeString(content1);
        dest.writeString(content2);
        dest.writeString(content3);
        dest.writeString(file1);
        dest.writeString(selected_answer);
    }

    /**
     * The answer entry sent to game/set; empty when nothing is selected.
     */
    public HashMap<String, String> response_answer() {
        HashMap<String, String> map = new HashMap<>();
        // Any non-null selection counts, even an empty string; game_ID "12" with selected_answer
        // "5" gives sub_game_id "12" and points "5", so the selected value is sent as the item's
        // points.
        if (selected_answer != null) {
            map.put("sub_game_id", game_ID);
            map.put("points", selected_answer);
        }
        return map;
    }

    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public String getGame_ID() { return game_ID; }
    public void setGame_ID(String game_ID) { this.game_ID = game_ID; }
    public String getImage1() { return image1; }
    public void setImage1(String image1) { this.image1 = image1; }
    public String getImage2() { return image2; }
    public void setImage2(String image2) { this.image2 = image2; }
    public String getContent1() { return content1; }
    public void setContent1(String content1) { this.content1 = content1; }
    public String getContent2() { return content2; }
    public void setContent2(String content2) { this.content2 = content2; }
    public String getContent3() { return content3; }
    public void setContent3(String content3) { this.content3 = content3; }
    public String getFile1() { return file1; }
    public void setFile1(String file1) { this.file1 = file1; }
    public String getSelected_answer() { return selected_answer; }
    public void setSelected_answer(String selected_answer) { this.selected_answer = selected_answer; }
}
