/* Stand-in for the channel SDK's init result. */
package cn.ewan.supersdk.openapi;

public class InitData {
}
