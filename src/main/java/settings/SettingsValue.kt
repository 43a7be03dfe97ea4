package settings

/** What a smart-home settings row hands on when tapped (also imported as settingsitems.). */
interface SettingsValue
