package ir.dorrora.sesoot.data.remote.model.invitefriends;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * The friends who joined with the user's code, in groups; empty when nobody has joined yet.
 */
public class ResponseInviteStatus extends BaseResponse<ResponseInviteStatus.Data> {

    public static class Data {

        @SerializedName("groups")
        private ArrayList<Group> groups;

        public ArrayList<Group> getGroups() {
            return groups;
        }
    }

    public static class Group {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("members")
        private ArrayList<Member> members;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public ArrayList<Member> getMembers() {
            return members;
        }
    }

    /**
     * A friend and how far they got: 1 joined, 2 has paid, 3 pays regularly (as many payments as
     * the server asks).
     */
    public static class Member {

        @SerializedName("name")
        private String name;

        @SerializedName("status")
        private int status;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
