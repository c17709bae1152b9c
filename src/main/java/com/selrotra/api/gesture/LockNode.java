/*
 * One node of the unlock pattern: its bounding box, its grid index, the ImageView that shows it
 * and a state that picks the view's background. The center is computed only in the constructor, so
 * the edge setters leave it unchanged. equals and hashCode use the four edges and the image view,
 * but not the center, index or state.
 */
package com.selrotra.api.gesture;

import android.widget.ImageView;

import com.selrotra.api.R;

/**
 * 解锁图形各顶点
 */
public class LockNode {
    /** x左边*/
    private int leftX;
    /** x右边*/
    private int rightX;
    /** y上方*/
    private int topY;
    /** y下方*/
    private int bottomY;
    /** 中心x*/
    private int centerX;
    /** 中心y*/
    private int centerY;
    /**
     * 点状态
     * 0  未选中 1 选中 2 错误
     * */
    private int state;
    /** 选中的点的图标*/
    private ImageView image;
    /**
     * 点位置下标（0-8）
     * 0  1  2
     * 3  4  5
     * 6  7  8
     * */
    private int index;

    /**
     * The center uses integer division, so left 10 and right 15 give centerX 12. The state starts
     * at 0, but no background is set until setState is called.
     */
    public LockNode(int leftX, int rightX, int topY, int bottomY, ImageView imageView, int index) {
        super();
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = imageView;
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.index = index;
    }

    public int getBottomY() {
        return bottomY;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public ImageView getImage() {
        return image;
    }

    public int getLeftX() {
        return leftX;
    }

    /**
     * Two nodes with the same box and the same ImageView are equal even if their index or state
     * differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LockNode other = (LockNode) obj;
        if (bottomY != other.bottomY) {
            return false;
        }
        // A null image matches only another null image.
        if (image == null) {
            if (other.image != null) {
                return false;
            }
        } else if (!image.equals(other.image)) {
            return false;
        }
        if (leftX != other.leftX) {
            return false;
        }
        if (rightX != other.rightX) {
            return false;
        }
        if (topY != other.topY) {
            return false;
        }
        return true;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public int getRightX() {
        return rightX;
    }

    /**
     * Mixes the same five fields as equals, so equal nodes hash alike. Changing an edge or the
     * image while the node sits in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + bottomY;
        result = prime * result + ((image == null) ? 0 : image.hashCode());
        result = prime * result + leftX;
        result = prime * result + rightX;
        result = prime * result + topY;
        return result;
    }

    public int getTopY() {
        return topY;
    }

    public void setBottomY(int bottomY) {
        this.bottomY = bottomY;
    }

    /**
     * Sets the center directly, with no check against the current edges.
     */
    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    /**
     * Like the other edge setters, this leaves centerX and centerY as they were.
     */
    public void setLeftX(int leftX) {
        this.leftX = leftX;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The value is stored first. States 0 to 2 need a non-null image, or the call throws a
     * NullPointerException. Any other value is kept, but the background stays as it was.
     */
    public void setState(int state) {
        this.state = state;
        //根据不同的状态设置背景
        switch (state) {
            case 0:
                //正常
                image.setBackgroundResource(R.mipmap.gesture_node_normal);
                break;
            case 1:
                //选中
                image.setBackgroundResource(R.mipmap.gesture_node_pressed);
                break;
            case 2:
                //错误
                image.setBackgroundResource(R.mipmap.gesture_node_wrong);
                break;

            default:
                break;
        }
    }

    public void setRightX(int rightX) {
        this.rightX = rightX;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    @Override
    public String toString() {
        // Leaves out the center, index and state.
        return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY=" + topY + ", bottomY="
                + bottomY + "]";
    }
}
