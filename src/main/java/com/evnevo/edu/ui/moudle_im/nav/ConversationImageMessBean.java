/*
 * Holds an image chat message's three URI strings (remote image, thumbnail and local copy) on top
 * of the content, and optionally the user info, handed to the ConversationMessBaseBean
 * constructor.
 */
package com.evnevo.edu.ui.moudle_im.nav;

public class ConversationImageMessBean extends ConversationMessBaseBean {
   String imageUri;
   String thumeUri;
   String localUri;

   @Override
   public String toString() {
      return "ConversationImageMessBean{" +
              "imageUri='" + imageUri + '\'' +
              ", thumeUri=" + thumeUri +
              ", localUri=" + localUri +
              '}';
   }

   /**
    * The local URI parameter comes before the thumbnail one but is stored in localUri, so callers
    * must pass (content, image, local, thumb) in that order or the two paths end up swapped.
    */
   public ConversationImageMessBean(String content, String imageUri, String locaoUri, String thumeUri) {
      super(content);
      this.imageUri = imageUri;
      this.thumeUri = thumeUri;
      this.localUri = locaoUri;
   }

   /**
    * Same argument order as the constructor above, with userInfo also forwarded to the superclass.
    */
   public ConversationImageMessBean(String content, UserInfo userInfo, String imageUri, String locaoUri, String thumeUri) {
      super(content, userInfo);
      this.imageUri = imageUri;
      this.thumeUri = thumeUri;
      this.localUri = locaoUri;
   }

   public String getThumeUri() {
      return thumeUri;
   }

   public void setThumeUri(String thumeUri) {
      this.thumeUri = thumeUri;
   }

   public String getLocalUri() {
      return localUri;
   }

   public void setLocalUri(String localUri) {
      this.localUri = localUri;
   }

   public String getImageUri() {
      return imageUri;
   }

   public void setImageUri(String imageUri) {
      this.imageUri = imageUri;
   }
}
