/*
 * Reply to the task list GET, nested two levels deep. Its data is a TaskListData with its own
 * success flag and msg, and that object's inner data list holds the TaskInfo rows.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

import java.util.List;

public class GetTaskListtResponse extends BaseResponse {
    public TaskListData data;

    public class TaskListData {
        public boolean success;
        /**
         * The rows are reached as response.data.data, and the list is null when nothing sets it.
         */
        public List<TaskInfo> data;
        public String msg;
    }

    public class TaskInfo {
        public int id;
        public String name;
        public int status;
        public int type;
        public int is_del;
        public int task_type;
        public String content;
        public String gold_coins;
        public int is_receive;
        public String progress;
        public String num;
    }
}
