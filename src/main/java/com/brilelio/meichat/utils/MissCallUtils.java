/*
 * Collapses a missed-call list in place to one entry per user, carrying that user's latest call
 * type and time and the number of entries the user had, then orders it newest first. For example,
 * [A t1, B t2, A t3] becomes [A t3 num 2, B t2 num 1] when t3 > t2.
 */
package com.brilelio.meichat.utils;

import com.brilelio.meichat.chat.model.MissCallRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissCallUtils {

    public static void   getNewMissCallList(List<MissCallRecordBean> list){

        if (list!=null){
            // Counts list entries per user id. The stored num values are ignored, so an entry with
            // num 3 still adds 1.
            Map<String,Integer> map = new HashMap<>();
            for (int i=0;i<list.size();i++){
                Integer num = map.get(list.get(i).getUserId());
                map.put(list.get(i).getUserId(),num==null?1:num+1);
            }
            // keep only the last record of each user
            for (int i=0;i<list.size();i++){
                // Removes entry i whenever the same user appears later. Decrementing i re-examines
                // the shifted slot, so only each user's last occurrence survives.
                String Uid = list.get(i).getUserId();
                for (int k=list.size()-1;k>i;k--){
                    if (list.get(k).getUserId().equals(Uid)){
                        list.remove(i);
                        i--;
                        break;
                    }
                }

            }


            List<MissCallRecordBean> newList = new ArrayList<>();
            for (int i=0;i<list.size();i++){
                MissCallRecordBean missCallRecordBean = new MissCallRecordBean();
                missCallRecordBean.setUserId(list.get(i).getUserId());
                missCallRecordBean.setCallType(list.get(i).getCallType());
                missCallRecordBean.setTime(list.get(i).getTime());
                // The count comes from the map filled before deduplication.
                missCallRecordBean.setNum(map.get(list.get(i).getUserId()));
                newList.add(missCallRecordBean);
            }

            list.clear();
            list.addAll(newList);
            // Sorts descending by time, with equal times compared as equal.
            Collections.sort(list, new Comparator<MissCallRecordBean>() {
                @Override
                public int compare(MissCallRecordBean o1, MissCallRecordBean o2) {
                    return (o1.getTime()<o2.getTime()? 1 : (o1.getTime()==o2.getTime() ? 0 : -1));
                }
            });

        }



    }

}
