// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): the social platform a share went to.
// Only used as a type in the share callbacks.
package cn.sharesdk.framework;

public class Platform {
}
