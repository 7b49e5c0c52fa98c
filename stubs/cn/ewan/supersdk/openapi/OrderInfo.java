/* Stand-in for the channel SDK's payment order. */
package cn.ewan.supersdk.openapi;

public class OrderInfo {

	private String amount, productId, productName, orderNo, extend, sign;
	private long productCount;
	private RoleInfo roleInfo;

	public void setAmount(String amount) { this.amount = amount; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductCount(long productCount) { this.productCount = productCount; }
	public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
	public void setExtend(String extend) { this.extend = extend; }
	public void setSign(String sign) { this.sign = sign; }
	public void setRoleInfo(RoleInfo roleInfo) { this.roleInfo = roleInfo; }

	@Override
	public String toString() {
		return "order{amount=" + amount + ", product=" + productId + ":" + productName + ", count=" + productCount
				+ ", orderNo=" + orderNo + ", extend=" + extend + ", sign=" + sign + ", " + roleInfo + "}";
	}
}
