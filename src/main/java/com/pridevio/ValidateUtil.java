/*
 * String validators plus helpers that turn text into numbers or booleans. Most checks delegate to
 * matchesRegex, which rejects null and empty input and compiles the pattern on each call.
 * parseByType picks a zero of the named type and passes it to parseNumberOrDefault. That method
 * screens the text with numberRegex, then lets parseNumber choose the parser from the zero's
 * runtime class, falling back to the zero on failure.
 */
package com.pridevio;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ValidateUtil
{
	//手机号码验证
	public static final String mobilePhoneRegex =
		"^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";

	//宽泛手机号码验证
	public static final String looseMobileRegex = "^1[3-9][0-9]\\d{4,8}$";

	//整数验证
	public static final String integerRegex = "^[-\\+]?\\d+$";

	//正整数验证
	public static final String positiveIntegerRegex = "^\\+?[1-9]\\d*$";

	//负整数验证
	public static final String negativeIntegerRegex = "^-[1-9]\\d*$";

	//数字验证
	public static final String digitsRegex = "^\\d+$";

	//浮点数验证
	public static final String decimalRegex = "^[-\\+]?\\d+\\.\\d+$";

	//正浮点数验证
	public static final String positiveDecimalRegex = "^\\+?([1-9]\\d*\\.\\d+|0\\.\\d*[1-9])$";

	//负浮点数验证
	public static final String negativeDecimalRegex = "^-([1-9]\\d*\\.\\d+|0\\.\\d*[1-9])$";

	//数值验证
	public static final String numberRegex = "^[-\\+]?(\\d+|\\d+\\.\\d+)$";

	//正数值验证
	public static final String positiveNumberRegex = "^\\+?(\\d+|\\d+\\.\\d+)$";
	
	//身份证验证
	public static final String idCardRegex = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])\\d{3}([0-9]|X)$";
	
	/**
	 * @Title: isEmpty
	 * @Description: 为空验证
	 */
	public static boolean isEmpty(String sequence)
	{
		// True for null as well as "".
		return TextUtils.isEmpty(sequence);
	}

	/**
	 * @param type 类型名称
	 * @param value 需要转换的值
	 * @return 转换后的结果
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parseByType( String value, String type )
	{
		// type is lower-cased, so "INT" and "Integer" both match; a null type throws and an
		// unknown one returns null. ("42", "int") gives 42, while ("4.2", "int") gives 0.
		if ( type.toLowerCase().equals( "int" ) || type.toLowerCase().equals( "integer" ) )
			return (T) parseNumberOrDefault( value, Integer.valueOf( 0 ) );
		if ( type.toLowerCase().equals( "float" ) )
			return (T) parseNumberOrDefault( value, Float.valueOf( 0 ) );
		if ( type.toLowerCase().equals( "double" ) )
			return (T) parseNumberOrDefault( value, Double.valueOf( 0 ) );
		if ( type.toLowerCase().equals( "long" ) )
			return (T) parseNumberOrDefault( value, Long.valueOf( 0 ) );
		if ( type.toLowerCase().equals( "byte" ) )
			return (T) parseNumberOrDefault( value, Byte.valueOf( "0" ) );
		if ( type.toLowerCase().equals( "short" ) )
			return (T) parseNumberOrDefault( value, Short.valueOf( "0" ) );
		// Boolean.valueOf is true only for "true" in any letter case; all other text, null
		// included, gives false.
		if ( type.toLowerCase().equals( "boolean" ) )
			return (T) Boolean.valueOf( value );
		return null;
	}

	/**
	 * @Title: isDecimal
	 * @Description: 浮点数验证
	 */
	public static boolean isDecimal(String sequence)
	{
		// "1.5" and "-0.25" match; "2", ".5" and "1." do not, since digits are needed on both
		// sides of the dot.
		return matchesRegex(decimalRegex, sequence);
	}

	/**
	 * @Title: isInteger
	 * @Description: 整数验证
	 */
	public static boolean isInteger(String sequence)
	{
		// An optional sign then digits, so "-12", "+3" and "007" all match.
		return matchesRegex(integerRegex, sequence);
	}

	/**
	 * @Title: isPositiveNumber
	 * @Description: 正数值验证
	 */
	public static boolean isPositiveNumber(String sequence)
	{
		// Accepts an optional + and zero, so "0" and "+3.5" match while "-1" does not.
		return matchesRegex(positiveNumberRegex, sequence);
	}

	/**
	 * @Title: isDigits
	 * @Description: 数字验证
	 */
	public static boolean isDigits(String sequence)
	{
		return matchesRegex(digitsRegex, sequence);
	}

	/**
	 * @Description: 手机号码验证
	 */
	public static boolean isMobileNumber(String sequence)
	{
		// A null argument throws here. Needs exactly 11 characters plus the loose pattern, so
		// "13812345678" passes and "12812345678" fails on its second digit.
		if(sequence.length() != 11)
		{
			return false;
		}
		
		return isLooseMobile(sequence);
	}

	/**
	 * @Title: isNumber
	 * @Description: 数值验证
	 */
	public static boolean isNumber(String sequence)
	{
		return matchesRegex(numberRegex, sequence);
	}

	/**
	 * @Title: isBlank
	 * @Description: 空字符串验证
	 */
	public static boolean isBlank(String sequence)
	{
		// Trims first, so "  " counts as blank; null throws.
		return TextUtils.isEmpty( sequence.trim() );
	}

	/**
	 * Upper-casing before matching lets a lowercase x check character pass the regex; a null id
	 * throws.
	 */
	public static boolean isIdCard( String id ) 
	{
		// 严格身份证规则验证
		// 正则验证通过，再对第十八位做严格校验
		if (matchesRegex(idCardRegex, id.toUpperCase())) 
		{ 
			// Only 18-character ids get the check-character test; a 15-digit id that matched the
			// regex falls through to return true.
			if (id.length() == 18) 
			{
				// Each of the first 17 digits is multiplied by its weight and the sum is taken mod
				// 11. The remainder indexes verifyNumbers for the expected last character, except
				// that remainder 2 means X. A sum of 167 leaves 2 and needs X; a sum of 166 leaves
				// 1 and needs "0".
				int[] vi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
				int[] verifyNumbers = {1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2};
				int remaining = 0;
				for (int i = 0; i < 17; i++) 
				{
					// The regex has already ensured the first 17 characters are digits, so
					// parseInt cannot fail here.
					remaining += (Integer.parseInt(id.substring(i, i + 1))) * vi[i];
				}
				int check = remaining % 11;
				
				String verifyNumber = id.substring(17);
				if (check == 2) 
				{
					return id.endsWith("X") || id.endsWith("x");
				}
				else 
				{
					if(verifyNumber.equals(String.valueOf(verifyNumbers[check])))
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}
		else 
		{ 
			return false;
		}
		// 用户身份证单纯正则检验即可
		return true;
	}
	
	/**
	 * @Title: matchesRegex
	 * @Description: 验证字符串是否匹配正则
	 */
	public static boolean matchesRegex(String regex, String sequence)
	{
		if ( TextUtils.isEmpty( sequence ) ) return false;

		Pattern pattern = Pattern.compile( regex );
		return pattern.matcher( sequence ).matches();
	}

	@SuppressWarnings ( "unchecked" )
	public static <T extends Number> T parseNumber( String value, T targetType )
	{
		// Only the runtime class of targetType matters; a Number type not listed, such as
		// BigDecimal, is returned unchanged. Bad or out-of-range text throws
		// NumberFormatException, for example "300" for a Byte.
		if ( targetType instanceof Integer )
			return (T) Integer.valueOf( value );
		if ( targetType instanceof Float )
			return (T) Float.valueOf( value );
		if ( targetType instanceof Double )
			return (T) Double.valueOf( value );
		if ( targetType instanceof Long )
			return (T) Long.valueOf( value );
		if ( targetType instanceof Byte )
			return (T) Byte.valueOf( value );
		if ( targetType instanceof Short )
			return (T) Short.valueOf( value );
		return targetType;
	}

	public static <T extends Number> T parseNumberOrDefault( String value, T targetType )
	{
		// Text that fails numberRegex, including null and empty, or that targetType's type can't
		// hold, such as a decimal for an int, yields targetType itself as the default.
		if ( isNumber( value ) )
		{
			try
			{
				return parseNumber( value, targetType );
			}
			catch ( NumberFormatException e )
			{
				// Reached for text that passes numberRegex but not the parser, such as "300" with
				// a Byte default of 0.
				return targetType;
			}
		}
		else
		{
			return targetType;
		}
	}
	
	/** 宽泛手机号码验证 */
	public static boolean isLooseMobile(String phone)
	{
		// The pattern allows 7 to 11 digits starting with 1 and then 3-9, so "1391234" matches;
		// isMobileNumber adds the length-11 rule.
		return matchesRegex(looseMobileRegex, phone);
	}
}
