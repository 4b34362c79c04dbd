/*
 * Collects unrelated static helpers alongside three interface implementations. The XMP helpers
 * merge one metadata node into another by recursing through struct fields, alternative-language
 * items and array items, and they use isEquivalent to decide whether an array item is already
 * present. createParsedNode turns a tree of drawing record containers into shape nodes, recursing
 * into group containers with the new group as parent. The remaining members check a FIPS mode
 * through reflection, match an APK's single signing certificate against two stored SHA-256
 * digests, set SAX reader options without throwing, translate names between two position-paired
 * string tables and release a held resource once.
 */
package app.ads;

import android.os.Build;

import com.google.android.gms.internal.ads.zzajh;
import com.itextpdf.xmp.XMPException;

import app.util.ResourceReleaser;
import app.util.FipsUtil;
import app.util.StringMapper;
import app.util.XmpNodeUtils;
import app.util.LoggerProvider;
import app.util.ObjectPool;
import app.util.ApkSignatureReader;
import app.util.ReleaseHolder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import flags.ServiceLocator;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

import measurement.FlagRegistry;
import measurement.FlagSet;
import measurement.VersionProvider;

import objects.ObjectRecord;
import objects.SheetRecord;

import adsclient.EventLogger;

public final class AppUtils implements LoggerProvider, ResourceReleaser, VersionProvider {
  public static boolean enabled = true;
  public static final AppUtils FIRST_INSTANCE = new AppUtils();
  public static final AppUtils SECOND_INSTANCE = new AppUtils();
  public static final ObjectPool pool = new ObjectPool(3);
  /**
   * A 32-byte digest that verifySignature compares with the SHA-256 of the APK's signing
   * certificate; it is accepted on every build type.
   */
  public static final byte[] FIRST_SIGNATURE_HASH = {
    61,
    122,
    18,
    35,
    1,
    -102,
    -93,
    -99,
    -98,
    -96,
    -29,
    67,
    106,
    -73,
    -64,
    -119,
    107,
    -5,
    79,
    -74,
    121,
    -12,
    -34,
    95,
    -25,
    -62,
    63,
    50,
    108,
    -113,
    -103,
    74
  };
  /**
   * A second accepted digest, which verifySignature accepts only when Build.TYPE is not "user".
   */
  public static final byte[] SECOND_SIGNATURE_HASH = {
    -110,
    -13,
    -34,
    70,
    -83,
    43,
    97,
    21,
    -44,
    16,
    -54,
    -125,
    -28,
    -57,
    -125,
    -127,
    -7,
    17,
    102,
    -69,
    116,
    -121,
    -79,
    43,
    -13,
    120,
    58,
    55,
    -29,
    -108,
    95,
    83
  };
  public static final AppUtils THIRD_INSTANCE = new AppUtils();
  /**
   * Has 33 entries, the same count as INTERNAL_PARAM_PREFIXES, and the two tables pair by
   * position: "first_open" sits opposite "_f" and "session_start" opposite "_s".
   * mapToAnalyticsName and mapToInternalName pass both tables to StringMapper.translate, so
   * keeping the pairing means editing both tables at the same index.
   */
  public static final String[] RESERVED_EVENTS = {
    "ad_activeview",
    "ad_click",
    "ad_exposure",
    "ad_query",
    "ad_reward",
    "adunit_exposure",
    "app_background",
    "app_clear_data",
    "app_exception",
    "app_remove",
    "app_store_refund",
    "app_store_subscription_cancel",
    "app_store_subscription_convert",
    "app_store_subscription_renew",
    "app_upgrade",
    "app_update",
    "ga_campaign",
    "error",
    "first_open",
    "first_visit",
    "in_app_purchase",
    "notification_dismiss",
    "notification_foreground",
    "notification_open",
    "notification_receive",
    "os_update",
    "session_start",
    "session_start_with_rollout",
    "user_engagement",
    "ad_impression",
    "screen_view",
    "ga_extra_parameter",
    "firebase_campaign"
  };
  public static final String[] IMPRESSION_EVENTS = { "ad_impression" };
  /**
   * The four app_store entries pair with themselves, and "_cmp" appears twice, once opposite
   * "ga_campaign" and once opposite "firebase_campaign".
   */
  public static final String[] INTERNAL_PARAM_PREFIXES = {
    "_aa",
    "_ac",
    "_xa",
    "_aq",
    "_ar",
    "_xu",
    "_ab",
    "_cd",
    "_ae",
    "_ui",
    "app_store_refund",
    "app_store_subscription_cancel",
    "app_store_subscription_convert",
    "app_store_subscription_renew",
    "_ug",
    "_au",
    "_cmp",
    "_err",
    "_f",
    "_v",
    "_iap",
    "_nd",
    "_nf",
    "_no",
    "_nr",
    "_ou",
    "_s",
    "_ssr",
    "_e",
    "_ai",
    "_vs",
    "_ep",
    "_cmp"
  };
  public static final String[] ECOMMERCE_EVENTS = {
    "purchase",
    "refund",
    "add_payment_info",
    "add_shipping_info",
    "add_to_cart",
    "add_to_wishlist",
    "begin_checkout",
    "remove_from_cart",
    "select_item",
    "select_promotion",
    "view_cart",
    "view_item",
    "view_item_list",
    "view_promotion",
    "ecommerce_purchase",
    "purchase_refund",
    "set_checkout_option",
    "checkout_progress",
    "select_content",
    "view_search_results"
  };

  /**
   * Merges source into dest by name. A missing child is added as a clone; with overwrite set, an
   * existing child is updated through the document and then replaced by a clone of source. Without
   * overwrite, nodes with equal options merge by kind: struct fields recurse, alternative-language
   * items are added only for languages dest lacks, and array items are added only when no
   * equivalent exists. Scalars with equal options keep dest's value.
   */
  public static void mergeXmpNode(xmpmodel.XmpDocument document, xmpmodel.MetadataNode source, xmpmodel.MetadataNode dest, boolean overwrite) throws XMPException {
    xmpmodel.MetadataNode match = XmpNodeUtils.findChildNode(dest, source.name, false);
    if (match == null) {
      xmpmodel.MetadataNode clonedNode = (xmpmodel.MetadataNode) source.clone();
      dest.addChild(clonedNode);
      return;
    }

    if (overwrite) {
      document.updateNode(match, source.value, source.getOptions(), true);
      dest.removeChild(match);
      dest.addChild((xmpmodel.MetadataNode) source.clone());
      return;
    }

    xmpoptions.NodeOptions sourceOptions = source.getOptions();
    // A node whose options differ from the existing child's stops the merge here.
    if (!sourceOptions.equals(match.getOptions())) {
      return;
    }
    if (sourceOptions.isStruct()) {
      Iterator it = source.iterateChildren();
      while (it.hasNext()) {
        xmpmodel.MetadataNode child = (xmpmodel.MetadataNode) it.next();
        mergeXmpNode(document, child, match, overwrite);
      }
    } else if (sourceOptions.isAltText()) {
      Iterator it = source.iterateChildren();
      while (it.hasNext()) {
        xmpmodel.MetadataNode item = (xmpmodel.MetadataNode) it.next();
        if (item.hasQualifiers()) {
          // Only the qualifier at index 1 is examined, and only when it is xml:lang; items without
          // qualifiers are skipped entirely.
          xmpmodel.MetadataNode qualifier = item.getQualifier(1);
          if ("xml:lang".equals(qualifier.name)) {
            int idx = XmpNodeUtils.indexOfLanguageItem(match, qualifier.value);
            // A language already present in match is left untouched, so dest keeps its own text
            // for that language.
            if (idx == -1) {
              // A missing "x-default" item for a match that already has children is built as a
              // fresh node and inserted at position 1; any other missing language goes through
              // cloneSubtreeInto with match as target.
              if ("x-default".equals(qualifier.value) && match.hasChildren()) {
                xmpmodel.MetadataNode cloned = new xmpmodel.MetadataNode(item.name, item.value, item.getOptions());
                item.cloneSubtreeInto(cloned);
                match.insertChild(1, cloned);
              } else {
                item.cloneSubtreeInto(match);
              }
            }
          }
        }
      }
    } else if (sourceOptions.isArray()) {
      Iterator it = source.iterateChildren();
      while (it.hasNext()) {
        xmpmodel.MetadataNode item = (xmpmodel.MetadataNode) it.next();
        // The inner loop does not stop at a hit; found only records whether any existing item is
        // equivalent, so the item is added at most once.
        boolean found = false;
        Iterator itemIt = match.iterateChildren();
        while (itemIt.hasNext()) {
          xmpmodel.MetadataNode existing = (xmpmodel.MetadataNode) itemIt.next();
          if (isEquivalent(item, existing)) {
            found = true;
          }
        }
        if (!found) {
          match.addChild((xmpmodel.MetadataNode) item.clone());
        }
      }
    }
  }

  /**
   * Builds one shape node for a record container, or returns null when nothing is built. Container
   * id -4093 is a group: its first child holds the group's own anchor, properties and bounds, and
   * each later child is parsed recursively with the new group as parent. Any other container
   * becomes a single shape whose class is chosen by the type in its shape record.
   */
  public static shapes.ShapeNode createParsedNode(
    drawing.DrawingReader reader,
    Map map,
    records.RecordContainer container,
    shapes.ShapeNode parentNode) {
    shapes.ShapeNode node = null;
    shapes.Anchor anchor = null;
    if (container.recordId == -4093) {
      ArrayList children = (ArrayList) container.getChildRecords();
      if (children.size() > 0) {
        records.RecordContainer groupContainer = (records.RecordContainer) children.get(0);
        // Top-level groups take a client anchor, used only when its column is at most 255 and its
        // row at most 65535; nested groups take a child anchor. A group left with neither falls
        // back to an EmptyAnchor.
        if (parentNode == null) {
          records.ClientAnchorRecord clientAnchor = (records.ClientAnchorRecord) recordutil.RecordFinder.findChild(groupContainer, -4080);
          if (clientAnchor != null && clientAnchor.column <= 255 && clientAnchor.row <= 65535) {
            anchor = shapes.ShapeNode.anchorFrom(clientAnchor);
          }
        } else {
          records.ChildAnchorRecord childAnchor = (records.ChildAnchorRecord) recordutil.RecordFinder.findChild(groupContainer, -4081);
          if (childAnchor != null) {
            anchor = new shapes.ChildAnchor(childAnchor.left, childAnchor.top, childAnchor.right, childAnchor.bottom);
          }
        }
        if (anchor == null) {
          anchor = new shapes.EmptyAnchor();
        }
        records.DrawingRecord propertyRecord = recordutil.RecordFinder.findChild(groupContainer, -3806);
        boolean isEmptyGroup = false;
        if (propertyRecord != null) {
          props.PropertyParser propertyParser = new props.PropertyParser();
          // Properties start after the 8-byte record header.
          ArrayList properties = (ArrayList) propertyParser.parse(propertyRecord.toBytes(), 8, (short) (propertyRecord.options >> 4));
          records.SimpleProperty firstProperty = (records.SimpleProperty) properties.get(0);
          // Only the low 14 bits of the id are kept, so a raw id of 0x439F (17311) yields 927.
          short propertyId = (short) (firstProperty.propertyId & 0x3fff);
          if (propertyId == 927 && firstProperty.value == 1) {
            isEmptyGroup = true;
          }
        }
        shapes.GroupShape groupShape = null;
        // A group flagged by property 927 with value 1 gets no GroupShape, and node stays null, so
        // its bounds and children are skipped.
        if (!isEmptyGroup) {
          groupShape = new shapes.GroupShape(
            groupContainer,
            parentNode,
            anchor);
          node = groupShape;
        }
        records.GroupBoundsRecord bounds = (records.GroupBoundsRecord) recordutil.RecordFinder.findChild(groupContainer, -4087);
        if (bounds != null && groupShape != null) {
          groupShape.left = bounds.left;
          groupShape.top = bounds.top;
          groupShape.right = bounds.right;
          groupShape.bottom = bounds.bottom;
        }

        // Starts at 1 because child 0 is the group's own record. The groupShape check skips
        // children of a flagged empty group, and a child that parses to null is still added to the
        // list.
        for (int i = 1; groupShape != null && i < children.size(); i++) {
          records.RecordContainer childContainer = (records.RecordContainer) children.get(i);
          shapes.ShapeNode child = createParsedNode(
            reader,
            map,
            childContainer,
            node);
          groupShape.children.add(child);
        }
      }
    } else {
      // Unlike a group, a leaf shape with no usable anchor passes a null anchor to its
      // constructor.
      if (parentNode == null) {
        records.ClientAnchorRecord clientAnchor = (records.ClientAnchorRecord) recordutil.RecordFinder.findChild(container, -4080);
        if (clientAnchor != null && clientAnchor.column <= 255 && clientAnchor.row <= 65535) {
          anchor = shapes.ShapeNode.anchorFrom(clientAnchor);
        }
      } else {
        records.ChildAnchorRecord childAnchor = (records.ChildAnchorRecord) recordutil.RecordFinder.findChild(container, -4081);
        if (childAnchor != null) {
          anchor = new shapes.ChildAnchor(childAnchor.left, childAnchor.top, childAnchor.right, childAnchor.bottom);
        }
      }

      records.ShapeRecord shapeRecord = (records.ShapeRecord) container.getChildById(
        (short) -4086);
      if (shapeRecord != null) {
        // The shape type is the options value shifted right by four; options 0x0CA2, for example,
        // gives 202.
        switch (shapeRecord.options >> 4) {
          case 0:
          case 100:
            node = new shapes.FreeformShape(
              reader,
              container,
              parentNode,
              anchor,
              shapeRecord.options >> 4);
            break;
          case 32:
          case 33:
          case 34:
            node = new shapes.LineShape(
              reader,
              container,
              parentNode,
              anchor,
              shapeRecord.options >> 4);
            break;
          case 202:
            // With a non-empty object map, type 202 becomes an AutoShape only when its client data
            // maps to an ObjectRecord whose first subrecord is common object data with a type
            // other than 25; every other outcome leaves node null.
            if (map != null && map.size() > 0) {
              records.ClientDataRecord clientData = (records.ClientDataRecord) recordutil.RecordFinder.findChild(container, -4079);
              SheetRecord record = (SheetRecord) map.get(clientData);
              if (record instanceof ObjectRecord) {
                ObjectRecord objectRecord = (ObjectRecord) record;
                if (objectRecord.subrecords.get(0) instanceof objects.CommonObjectData) {
                  int type = ((objects.CommonObjectData) objectRecord.subrecords.get(0)).objectType;
                  if (type != 25) {
                    node = new shapes.AutoShape(
                      reader,
                      container,
                      parentNode,
                      anchor,
                      shapeRecord.options >> 4);
                  }
                }
              }
              break;
            }
            // Without an object map the shape is read like a picture frame.
          case 75:
            records.OptionsRecord optionsRecord = (records.OptionsRecord) recordutil.RecordFinder.findChild(container, -4085);
            // Property 260, when present, supplies the picture index; otherwise the index is not
            // set here.
            records.SimpleProperty pictureProperty = (records.SimpleProperty) optionsRecord.lookup(260);
            shapes.PictureShape picture = new shapes.PictureShape(
              reader,
              container,
              parentNode,
              anchor,
              optionsRecord);
            node = picture;
            if (pictureProperty != null) {
              picture.pictureIndex = pictureProperty.value;
            }
            break;
          case 20:
          case 38:
            node = new shapes.LineShape(
              reader,
              container,
              parentNode,
              anchor,
              shapeRecord.options >> 4);
            break;
          case 201:
            node = new shapes.ControlShape(
              reader,
              container,
              parentNode,
              anchor);
            break;
          // Every unlisted type becomes an AutoShape that also carries the container's client
          // data.
          default:
            shapes.AutoShape shape = new shapes.AutoShape(
              reader, container, parentNode,
              anchor, shapeRecord.options >> 4);
            node = shape;
            shape.clientData = recordutil.RecordFinder.readClientData(container);
            break;
        }
      }
    }

    return node;
  }

  /**
   * Compares two nodes structurally. Plain values (option bits 0) compare by value and, when a
   * language is set, by the qualifier at index 1; structs compare by child count and same-named
   * equivalent children. Anything else passes when each child of first has some equivalent child
   * in second. That last rule is one-way: with equal options, an array [a] matches [a, b], but [a,
   * b] does not match [a].
   */
  public static boolean isEquivalent(xmpmodel.MetadataNode first, xmpmodel.MetadataNode second) throws XMPException {
    xmpoptions.NodeOptions firstOptions = first.getOptions();
    // Returns false when the two option sets differ, so the comparisons below run only for
    // equal options.
    if (!firstOptions.equals(second.getOptions())) {
      return false;
    }
    if (firstOptions.bits == 0) {
      if (!first.value.equals(second.value)) {
        return false;
      }
      if (first.getOptions().hasLanguage() != second.getOptions().hasLanguage()) {
        return false;
      }
      if (first.getOptions().hasLanguage()) {
        if (!first.getQualifier(1).value.equals(second.getQualifier(1).value)) {
          return false;
        }
      }
    } else if (firstOptions.isStruct()) {
      if (first.childCount() != second.childCount()) {
        return false;
      }
      Iterator it = first.iterateChildren();
      while (it.hasNext()) {
        xmpmodel.MetadataNode item = (xmpmodel.MetadataNode) it.next();
        xmpmodel.MetadataNode found = XmpNodeUtils.findChildNode(second, item.name, false);
        if (found == null || !isEquivalent(item, found)) {
          return false;
        }
      }
    } else {
      boolean result;
      Iterator it = first.iterateChildren();
      while (it.hasNext()) {
        xmpmodel.MetadataNode item = (xmpmodel.MetadataNode) it.next();
        result = false;
        Iterator itemIt = second.iterateChildren();
        while (itemIt.hasNext()) {
          xmpmodel.MetadataNode secondItem = (xmpmodel.MetadataNode) itemIt.next();
          if (isEquivalent(item, secondItem)) {
            result = true;
            break;
          }
        }
        if (!result) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Removes every child through the iterator and reports whether the node ended up with none.
   */
  public static boolean clearChildren(xmpmodel.MetadataNode node)  {
    Iterator it = node.iterateChildren();
    while (it.hasNext()) {
      it.next();
      it.remove();
    }
    return !node.hasChildren();
  }

  /**
   * With fipsMode 1 the result is true only when FIPS is not required. Any other mode returns true
   * when FIPS is not required; when it is required, it returns true only if Conscrypt, reached
   * through reflection, reports a BoringSSL FIPS build. A missing class or method is logged at
   * INFO and counts as false.
   */
  public static boolean isFipsEnabled(int fipsMode) {
    switch (fipsMode - 1) {
      case 0:
        return !FipsUtil.isFipsRequired();
      default:
        if (FipsUtil.isFipsRequired()) {
          Boolean isBoring;
          try {
            Class<?> conscrypt = Class.forName("org.conscrypt.Conscrypt");
            Method method = conscrypt.getMethod("isBoringSslFIPSBuild");
            isBoring = (Boolean) method.invoke((Object) null);
          } catch (Exception e) {
            FipsUtil.logger.logp(
                    Level.INFO,
                    "com.google.crypto.tink.config.internal.TinkFipsUtil",
                    "checkConscryptIsAvailableAndUsesFipsBoringSsl",
                    "Conscrypt is not available or does not support checking for FIPS build.");
            isBoring = Boolean.FALSE;
          }

          if (!isBoring) {
            return false;
          }
        }

        return true;
    }
  }

  @Override
  public Object getVersionCode() {
    FlagSet defaults = FlagRegistry.instance;
    // Returns the located service's value cast to int and boxed.
    return (int) ServiceLocator.instance.get().value();
  }

  @Override
  public EventLogger getLogger() {
    // Supplies no logger, so callers receive null.
    return null;
  }

  /**
   * Accepts an APK only when it has exactly one signer and the SHA-256 of the DER form of that
   * signer's first certificate equals FIRST_SIGNATURE_HASH, or SECOND_SIGNATURE_HASH on non-user
   * builds. Read failures become GeneralSecurityException: zzajh as "Package is not signed", and
   * I/O or runtime errors as "Failed to verify signatures".
   */
  public boolean verifySignature(File apkFile) throws GeneralSecurityException {
    String filePath = apkFile.getAbsolutePath();
    X509Certificate[][] allCertificateChains;
    try {
      allCertificateChains = ApkSignatureReader.readCertificates(filePath);
    } catch (zzajh noSigEx) {
      throw new GeneralSecurityException("Package is not signed", noSigEx);
    } catch (IOException | RuntimeException otherEx) {
      throw new GeneralSecurityException("Failed to verify signatures", otherEx);
    }
    // Any chain count other than one is rejected, including zero.
    if (allCertificateChains.length != 1) {
      throw new GeneralSecurityException("APK has more than one signature.");
    }

    X509Certificate[] certificateChain = allCertificateChains[0];
    // Only the certificate at index 0 is hashed; the rest of the chain is not inspected.
    X509Certificate cert = certificateChain[0];
    byte[] derCert = cert.getEncoded();
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    byte[] hashFromApk = digest.digest(derCert);
    if (Arrays.equals(FIRST_SIGNATURE_HASH, hashFromApk)) {
      return true;
    }
    // The second certificate is only accepted on non-user builds.
    return !"user".equals(Build.TYPE) && Arrays.equals(SECOND_SIGNATURE_HASH, hashFromApk);
  }

  /**
   * Returns false instead of throwing when the reader does not recognize or support the feature,
   * so callers can attempt optional features one at a time.
   */
  public static boolean setXmlFeature(XMLReader reader, String name, boolean value) {
    try {
      reader.setFeature(name, value);
      return true;
    } catch (SAXNotSupportedException | SAXNotRecognizedException e) {
      return false;
    }
  }

  /**
   * Follows the same contract as setXmlFeature, applied to reader properties.
   */
  public static boolean setXmlProperty(XMLReader reader, String name, Object value) {
    try {
      reader.setProperty(name, value);
      return true;
    } catch (SAXNotSupportedException | SAXNotRecognizedException e) {
      return false;
    }
  }

  /**
   * Passes the internal table first and the reserved-event table second; mapToInternalName passes
   * the same two tables in the opposite order.
   */
  public static String mapToAnalyticsName(String value) {
    return StringMapper.translate(value, INTERNAL_PARAM_PREFIXES, RESERVED_EVENTS);
  }

  public static String mapToInternalName(String value) {
    return StringMapper.translate(value, RESERVED_EVENTS, INTERNAL_PARAM_PREFIXES);
  }

  @Override
  public void releaseResource(Object bean) {
    ReleaseHolder holder = (ReleaseHolder) bean;
    if (!holder.released) {
      holder.releaser.release(holder.resource);
      holder.released = true;
    }
  }
}
