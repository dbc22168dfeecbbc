package app.api.config

interface IntValueSource {

    val firstValue: Int
    val secondValue: Int
    val thirdValue: Int
    val fourthValue: Int
}
