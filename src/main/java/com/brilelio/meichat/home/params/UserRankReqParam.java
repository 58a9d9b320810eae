package com.brilelio.meichat.home.params;

import com.brilelio.meichat.personal.model.LoveRankModel;
import com.brilelio.meichat.personal.model.RankModel;

import java.util.List;

/**
 * A ranking request (list type, period, page) and its answered page, read both ways.
 */
public class UserRankReqParam {

    public String datatype;
    public String timetype;
    public int pagenum;

    public List<RankModel> rankModelList;
    public List<LoveRankModel> loveRankModelList;
}
