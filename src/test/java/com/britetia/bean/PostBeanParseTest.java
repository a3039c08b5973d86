/*
 * Checks that GsonTools.changeGsonToBean reads a post reply's data object into PostBean, with its
 * nested video entry, goods info, and comments carrying their own pictures and replies. The reply
 * holds one entry of each nested kind, so every level is read at least once.
 */
package com.britetia.bean;

import static org.junit.Assert.assertEquals;

import com.britetia.utils.GsonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostBeanParseTest {

    /**
     * Only the data object is read into the bean; code sits outside it. The lists hold one or two
     * entries, so their sizes and first items can be checked.
     */
    private static final String REPLY = "{\"code\":0,\"data\":{"
            + "\"id\":\"p1\",\"orgId\":\"o1\",\"content\":\"hello\",\"isThumbs\":1,\"thumbsCount\":3,"
            + "\"thumbsList\":[\"a.jpg\",\"b.jpg\"],"
            + "\"imgCollection\":[{\"fileUrl\":\"http://img/1.mp4\",\"fileType\":3,\"width\":640,\"height\":360,\"videoTime\":\"12\"}],"
            + "\"goodsInfo\":{\"goodsName\":\"tea\",\"price\":12.5,\"presentPrice\":9.9},"
            + "\"comments\":[{\"id\":\"c1\",\"content\":\"nice\",\"picturesUrl\":[\"c.jpg\"],"
            + "\"list\":[{\"id\":\"r1\",\"respondedName\":\"Li\",\"content\":\"thanks\"}]}]"
            + "}}";

    @Test
    public void postReplyParsesWithNestedLists() {
        // As the post editors read a saved post: GsonTools.changeGsonToBean(reply, PostBean.class, "data").
        PostBean post = GsonTools.changeGsonToBean(REPLY, PostBean.class, "data");

        assertEquals("p1", post.getId());
        assertEquals(1, post.getIsThumbs());
        assertEquals(2, post.getThumbsList().size());
        ImgCollection video = post.getImgCollection().get(0);
        assertEquals(3, video.getFileType());
        assertEquals(640, video.getWidth());
        // price is read as a float from 12.5, so it is compared with a small tolerance rather than
        // exactly.
        assertEquals(12.5f, post.getGoodsInfo().getPrice(), 0.001f);
        CommentBean comment = post.getComments().get(0);
        assertEquals("c.jpg", comment.getPicturesUrl().get(0));
        assertEquals("Li", comment.getList().get(0).getRespondedName());
    }
}
