/*
 * Holds one laio_imagecache row; the constructor takes the columns in table order, with Id first.
 * It does not extend BaseData, so it is not Serializable.
 */
package com.fentetro.laio.data;

/**
 * Row of laio_imagecache. ImgType "0" = user head, "1" = car picture.
 */
public class ImageCacheData {
    public int Id;
    public String UUID;
    public String ImgType;
    public String ImgName;
    public String UpdateTime;

    public ImageCacheData(int Id, String UUID, String ImgType, String ImgName, String UpdateTime) {
        this.Id = Id;
        this.UUID = UUID;
        this.ImgType = ImgType;
        this.ImgName = ImgName;
        this.UpdateTime = UpdateTime;
    }
}
