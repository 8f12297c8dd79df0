package cn.fennoto.jiajia.feature.bbs.detail;

import cn.fennoto.jiajia.feature.bbs.publish.BBSImageAdapter;

import java.util.List;

/**
 * 评论框的图片栏：与发帖的图片网格相同（图片加末尾的添加格，最多 8 张），
 * 监听接口 OnImageListener 也沿用 BBSImageAdapter 的。
 */
public class BBSDetailImageAdapter extends BBSImageAdapter {

    public BBSDetailImageAdapter(List<String> list) {
        super(list);
    }
}
