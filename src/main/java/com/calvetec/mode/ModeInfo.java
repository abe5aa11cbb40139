/*
 * Describes one selectable mode for display: an id, an image resource, a name and a description
 * set by the four-argument constructor, plus an attached ModeContentInfo holding the actual
 * settings. Afterwards only the name and the content can be changed; the checked flag has no
 * accessor here and shows up only in toString.
 */
package com.calvetec.mode;

import java.io.Serializable;

/**
 * 
 * <p>Description: 模式基本对象--包括模式ID，名称等信息 </p>
 */
public final class ModeInfo implements Serializable {

  private int id;
  /** 模式对应的图片资源 */
  private int imageResId;
  /** 模式名称 */
  private String modeName;
  /** 模式描述 */
  private String modeDescription;
  /** 是否当前正在使用 */
  private boolean checked;
  /** 省电模式的具体设置内容 */
  private ModeContentInfo content;

  /**
   * Leaves id and imageResId at 0 and every reference null, and no setter exists for id or image,
   * so an object built this way keeps those zeros.
   */
  public ModeInfo() {

  }

  public ModeInfo(int id, int imageResId, String modeName, String modeDescription) {
    super();
    this.id = id;
    this.imageResId = imageResId;
    this.modeName = modeName;
    this.modeDescription = modeDescription;
  }

  public final int getId() {
    return id;
  }

  public final int getImageResId() {
    return imageResId;
  }

  public final String getModeName() {
    return modeName;
  }

  public final String getModeDescription() {
    return modeDescription;
  }

  public final void setContent(ModeContentInfo content) {
    this.content = content;
  }

  public final void setModeName(String modeName) {
    this.modeName = modeName;
  }

  public final ModeContentInfo getContent() {
    return this.content;
  }

  @Override
  public final String toString() {
    return "ModeInfo [id=" + id + ", imageResId=" + imageResId + ", modeName=" + modeName + ", modeDescription=" + modeDescription + ", isChecked="
        + checked + ", content=" + content + "]";
  }

}
